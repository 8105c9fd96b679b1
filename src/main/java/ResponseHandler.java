/**
 * Base sound handler, silent where the phone has no Nokia Sound API, with a hex decoding helper.
 */

public class ResponseHandler {
	public boolean active;

	public ResponseHandler() {
		active = false;
	}

	public void play(int index, int volumeLevel, int startIdx, int playCount) {
	}

	public void control(int index, int action) {
	}

	public void load(byte[][] data) {
	}

	/**
	 * Converts two characters into one byte, so "0aFF" becomes {10, -1}. An odd length throws an
	 * exception.
	 */
	public static byte[] hexToBytes(String data) throws Exception {
		if(data.length() % 2 != 0) {
			throw new Exception("Must be an even number of hex digits");
		}
		byte[] result = new byte[data.length() / 2];
		for(int i = 0; i < result.length; i++) {
			String hex = data.substring(i*2,i*2+2);
			// parseInt accepts a leading sign, so it would read "-1" as a valid number. This check
			// rejects it.
			if(hex.charAt(0) == '-') throw new Exception("Invalid hex digit: -");
			try {
				result[i] = (byte) Integer.parseInt(hex,16);
			}
			catch(NumberFormatException nfe) {
				throw new Exception("Invalid hex digits: " + hex);
			}
		}
		return result;
	}
}
