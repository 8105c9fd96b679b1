/*
 * Draws strings with three bitmap font sheets that a static block loads once. drawText first sums
 * each character's advance from charWidth to find the string's width and chooses a left edge for
 * the alignment. Then, for each character, it clips the Graphics to one cell at the pen position
 * and draws the whole sheet shifted so the cell from charIndex lands inside the clip. Sheets are
 * read as grids ten cells wide, with cell sizes taken from the chosen font's width and height
 * fields, and the caller's clip is restored at the end.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {

    /**
     * Each sheet stays null if its own image, or one loaded before it, fails to load.
     */
    public static Image smallFont, mediumFont, largeFont;
        
    /**
     * Cell size of the small sheet, used both for the clip rectangle of one glyph and as the grid
     * step for finding a cell; the pen advance comes from charWidth instead.
     */
    public static int smallCharWidth = 7;
    public static int smallCharHeight = 7;

    public static int mediumCharWidth = 7;
    public static int mediumCharHeight = 9;

    public static int largeCharWidth = 9;
    public static int largeCharHeight = 10;

    static {
        try {
            smallFont = Image.createImage("/Chars/SmallChars.png");
            mediumFont = Image.createImage("/Chars/MediumChars.png");
            largeFont = Image.createImage("/Chars/LargeChars.png");
        } catch (Exception e) { /** ignored */ }
    }

    // font: 1 small, 2 medium, anything else large; align: 0 = left aligned, 1 = centred,
    // 2 = right aligned
    public static void drawText(Graphics g, String text, int startX, int startY, int font, int align) {
        // Right alignment ends one pixel left of startX.
        if (align == 2) startX--;
    	
    	// The clip is saved so it can be put back after the per-glyph clipping.
    	int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
    	
        // After this pass, startX - startingX is the width of the whole string in the chosen font.
        int startingX = startX;
        for (int i = 0; i < text.length(); i++) {
            startX += charWidth(text.charAt(i), font);
        }
    	
        int left;
        
        if (align == 0) {
        	left = startingX;
        } else if (align == 1) {
        	// Moves half the width to the left: for "Hi" in the medium font at startX 50, widths 7
        	// + 5 = 12 give left = 50 - 6 = 44.
        	left = startingX - ((startX - startingX) / 2);
        } else {
        	// Moves the full width to the left, so the last advance ends at the decremented
        	// startX: "Hi" in the medium font at 50 starts at 49 - 12 = 37.
        	left = startingX - (startX - startingX);
        }
        startX = left;
        
        for (int i = 0; i < text.length(); i++) {
        	// The index picks the cell on the sheet, while the advance is how far the pen moves
        	// and can be less than the cell width.
        	int index = charIndex(text.charAt(i));
        	int advance = charWidth(text.charAt(i), font);
        	
        	if (font == 1) {
        		g.setClip(startX, startY, smallCharWidth, smallCharHeight);
        	} else if (font == 2) {
        		g.setClip(startX, startY, mediumCharWidth, mediumCharHeight);
        	} else {
        		g.setClip(startX, startY, largeCharWidth, largeCharHeight);
        	}
        	
        	// Cells run ten to a row: index 15 ('P') is row 1, column 5, so in the medium font the
        	// sheet is drawn at startX - 35, startY - 9 and that cell lands on the pen.
        	int row = index / 10;
        	int column = index - (10 * row);
        	if (font == 1) {
        		g.drawImage(smallFont, startX - (column * smallCharWidth), startY - (smallCharHeight * row), 
        				Graphics.LEFT | Graphics.TOP);
        	} else if (font == 2) {
        		g.drawImage(mediumFont, startX - (column * mediumCharWidth), startY - (mediumCharHeight * row), 
        				Graphics.LEFT | Graphics.TOP);
        	} else {
        		g.drawImage(largeFont, startX - (column * largeCharWidth), startY - (largeCharHeight * row), 
        				Graphics.LEFT | Graphics.TOP);
        	}
        	    
        	// Moving by the narrower advance rather than the cell width packs proportional glyphs
        	// closer together.
        	startX += advance;
        }
        
        // Puts back the clip saved on entry.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    /**
     * Returns the pen advance in pixels. The tables for fonts 1 and 2 differ only for the space, 4
     * versus 5, and font 3 has its own table. Unlisted characters get 7, 7 and 9 respectively, and
     * any other font number gives 0.
     */
    private static int charWidth(char letter, int fontChoice) {
    	if (fontChoice == 1) {
	        switch (letter) {
	        	case ('I'):
	        	case ('1'):
	        	case ('i'):
	        	case ('*'):
	        	return 5;
	        	
		        case ('J'):
		        case ('L'):
		        case ('X'):
		        case ('l'):
		        case ('j'):
		        case ('x'):
		        case ('O'):
		        case ('S'):
		        case ('C'):
		        case ('A'):
		        case ('B'):
		        case ('o'):
		        case ('s'):
		        case ('c'):
		        case ('a'):
		        case ('b'):
		        case ('5'):
		        case ('P'):
		        case ('R'):
		        case ('0'):
		        case ('p'):
		        case ('r'):
		        return 6;
		        
		        case (':'): 
		        case ('.'):
		        case ('!'):
		        return 3;
		        
		        case ('-'):
		        case (','):
		        case ('['):
		        case (']'):
		        case (' '):
		        case ('\''):
		        return 4;
		        
	        	default: 
	        	return 7;
	        	
	        }
    	} else if (fontChoice == 2) {
	        switch (letter) {
        	
	        	case ('I'):
	        	case ('1'):
	        	case ('i'):
	        	case ('*'):
	        	case (' '):
	        	return 5;
	        	
		        case ('J'):
		        case ('L'):
		        case ('X'):
		        case ('l'):
		        case ('j'):
		        case ('x'):
		        case ('O'):
		        case ('S'):
		        case ('C'):
		        case ('A'):
		        case ('B'):
		        case ('o'):
		        case ('s'):
		        case ('c'):
		        case ('a'):
		        case ('b'):
		        case ('5'):
		        case ('P'):
		        case ('R'):
		        case ('0'):
		        case ('p'):
		        case ('r'):
		        return 6;
		        
		        case (':'): 
		        case ('.'):
		        case ('!'):
		        return 3;
		        
		        case ('-'):
		        case ('['):
		        case (']'):
		        case ('\''):
		        case (','):
		        return 4;
		        
	        	default: 
	        	return 7;         
	        
	        }
    	} else if (fontChoice == 3) {
    		// The large table ranges from 3 to 9 pixels, with 9 for any character not listed,
    		// which includes most capitals.
    		switch (letter) {
    		
    			case ('I'):
    			case ('i'):
    			case ('*'):
    			return 5;
    			
    			case ('J'):
    			case ('j'):
    			case ('1'):
    			case ('?'):
    			case (' '):
    			return 6;
    			
    			case ('F'):
    			case ('f'):
    			case ('T'):
    			case ('t'):
    			case ('3'):
    			case ('8'):
    			case ('0'):
    			case ('&'):
    			case ('#'):
    			return 7;
    			
    			case ('B'):
    			case ('b'):
    			case ('E'):
    			case ('e'):
    			case ('O'):
    			case ('o'):
    			case ('P'):
    			case ('p'):
    			case ('S'):
    			case ('s'):
    			case ('Z'):
    			case ('z'):
    			case ('2'):
    			case ('4'):
    			case ('5'):
    			case ('6'):
    			case ('7'):
    			case ('9'):
    			return 8;
    			
    			case ('['):
    			case (']'):
    			case ('/'):
    			case ('\''):
    			case ('-'):
    			return 4;
    			
    			case (':'): 
    			case ('.'):
    			case ('!'):
    			case (','):
    			return 3;
    		
    			default:
    			return 9;
    		}
    	} else {
    		return 0;
    	}
    }
    
    /**
     * Maps a character to its cell. Letters ignore case and take 0 to 25, digits 1 to 9 and then 0
     * take 26 to 35, and punctuation takes 36 to 49, with both quote marks sharing 43.
     */
    private static int charIndex(char letter) {
        switch (letter) {
        
        	case ('A'): 
        	case ('a'): return 0;
    		
    		case ('B'):
    		case ('b'): return 1;
    		
    		case ('C'):
    		case ('c'): return 2;
    		
    		case ('D'):
    		case ('d'): return 3;
    		
    		case ('E'):
    		case ('e'): return 4;
    		
    		case ('F'):
    		case ('f'): return 5;
    		
    		case ('G'):
    		case ('g'): return 6;
    		
    		case ('H'):
    		case ('h'): return 7;
    		
    		case ('I'):
    		case ('i'): return 8;
    		
    		case ('J'):
    		case ('j'): return 9;
    		
    		case ('K'):
    		case ('k'): return 10;
    		
    		case ('L'):
    		case ('l'): return 11;
    		
    		case ('M'):
    		case ('m'): return 12;
    		
    		case ('N'):
    		case ('n'): return 13;
    		
    		case ('O'):
    		case ('o'): return 14;
    		
    		case ('P'):
    		case ('p'): return 15;
    		
    		case ('Q'):
    		case ('q'): return 16;
    		
    		case ('R'):
    		case ('r'): return 17;
    		
    		case ('S'):
    		case ('s'): return 18;
    		
    		case ('T'):
    		case ('t'): return 19;
    		
    		case ('U'):
    		case ('u'): return 20;
    		
    		case ('V'):
    		case ('v'): return 21;
    		
    		case ('W'):
    		case ('w'): return 22;
    		
    		case ('X'):
    		case ('x'): return 23;
    		
    		case ('Y'):
    		case ('y'): return 24;
    		
    		case ('Z'):
    		case ('z'): return 25;
    		
    		case ('1'): return 26;
    		case ('2'): return 27;
    		case ('3'): return 28;
    		case ('4'): return 29;
    		case ('5'): return 30;
    		case ('6'): return 31;
    		case ('7'): return 32;
    		case ('8'): return 33;
    		case ('9'): return 34;
    		case ('0'): return 35;
    		
    		case (':'): return 36;
    		case ('-'): return 37;
    		case ('('): return 38;
    		case (')'): return 39;
    		case ('.'): return 40;
    		case ('/'): return 41;
    		case ('&'): return 42;
    		case ('\'' ): 
    		case ('\"'): return 43;
    		case ('@'): return 44;
    		case ('!'): return 45;
    		case (','): return 46;
    		case ('?') : return 47;
    		case ('*') : return 48;
    		case ('#') : return 49;
    		
    		// Space shares cell 50 (row 5, column 0) with every unlisted character, but charWidth
    		// gives the space its own narrower advance in each font.
    		case (' ') : 
    		default: return 50;
        
        }
    }
    
}
