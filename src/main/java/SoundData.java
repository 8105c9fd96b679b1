/**
 * Builds the seven tunes as byte arrays once; the list position is the index given to
 * soundManager.play.
 */
public final class SoundData {
    /**
     * Set by the constructor; it stays null if building the tunes throws before the assignment.
     */
    public static byte[][] sounds;

    public SoundData() {
        try {
            byte[] sound0 = ResponseHandler.hexToBytes("024A3A5525B9D1C9BC0400391ECAE6906D86986186986E26205626D06884106906D86986186986E26205626D0690A24822424400");
            byte[] sound1 = ResponseHandler.hexToBytes("024A3A611D85B5953DD995C80400351ECAE6906D86986186986E26205626D06A06606A05A05605204E04A04E04A04606E06A068800");
            byte[] sound2 = ResponseHandler.hexToBytes("024A3A653995E1D13195D995B004001D1CCAE6E86E8A23449BA28DD0D50DD0DD0000");
            byte[] sound3 = ResponseHandler.hexToBytes("024A3A5135BDD99404000B1ECAE460460000");
            byte[] sound4 = ResponseHandler.hexToBytes("024A3A753195D995B10DBDB5C1B195D19404002D1CCAE4E85A86A8A2342B4314354493A10A1AA288D09D0B50D516468000");
            byte[] sound5 = ResponseHandler.hexToBytes("024A3A5915B991A5B99C0400211ECAE6506986585D86586A25E0522690650A22824400");
            byte[] sound6 = ResponseHandler.hexToBytes("024A3A5515B9D195C804000D1ECAE46042046000");
            
            // Array order fixes the indexes used elsewhere: MenuCanvas plays 0 at start-up and 6
            // when a menu choice is confirmed.
            sounds = new byte[][]{sound0, sound1, sound2, sound3, sound4, sound5, sound6};
        } catch (Exception e) {
            // A failure is only printed, and sounds keeps its previous value, which is null on
            // first construction.
            System.out.println("Sound not supported");
        }
    }
}
