/*
 * Keeps one saved game in a record store whose name starts with storePrefix. The constructor loads
 * the first record into the fields; if that read fails, it writes a fresh record with default
 * values. save overwrites record 1 with the current values. The reader and both writers use the
 * same field order: three stats shorts, then level, lives and difficulty as shorts, then recordId,
 * playerName, userName and password as UTF strings. Changing that layout in one place means
 * changing it in all three.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveData {
    /**
     * Filled by save: [0] holds the highest totalScore seen, [1] the last totalScore and [2] the
     * last score.
     */
    public short[] stats;
    public String storePrefix;
    public String playerName;
    public String userName;
    public String password;
    public short difficulty;
    /**
     * Static, so it is shared by all instances; it starts true. The constructor sets it false when
     * it reads a saved record, and so does save(), so that isGameOver() answers from the record's
     * level and lives; isGameOver() sets it true again when they end the game.
     */
    public static boolean gameOver = true;
    public int level;
    public int lives;
    /**
     * Milliseconds since the epoch as a decimal string, set only when a fresh record is written;
     * save writes it back unchanged.
     */
    public String recordId;

    public SaveData(String prefix, String pName) {
        this.stats = new short[]{0, 0, 0};
        this.storePrefix = "";
        this.playerName = "";
        this.userName = "";
        this.password = "";
        this.recordId = "";
        this.level = 1;
        this.lives = 3;

        this.storePrefix = prefix;
        // An empty pName keeps playerName empty; a record read below replaces it either way.
        if (!pName.equals("")) {
            this.playerName = pName;
        }

        RecordStore store = null;
        RecordEnumeration records = null;

        try {
            store = RecordStore.openRecordStore(this.storePrefix + "SleepWalker", true);
            // On an empty store nextRecordId throws, which sends control to the catch that writes
            // the default record.
            records = store.enumerateRecords(null, null, true);
            int recordId = records.nextRecordId();
            byte[] data = store.getRecord(recordId);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            
            this.stats[0] = dis.readShort();
            this.stats[1] = dis.readShort();
            this.stats[2] = dis.readShort();
            this.level = dis.readShort();
            this.lives = dis.readShort();
            this.difficulty = dis.readShort();
            this.recordId = dis.readUTF();
            this.playerName = dis.readUTF();
            this.userName = dis.readUTF();
            this.password = dis.readUTF();
            // A loaded record counts as a game in progress until isGameOver checks its level and
            // lives.
            gameOver = false;
            
            store.closeRecordStore();
        } catch (Exception e) {
            // No saved record yet: write a fresh one
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                
                dos.writeShort(this.stats[0]);
                dos.writeShort(this.stats[1]);
                dos.writeShort(this.stats[2]);
                dos.writeShort(this.level);
                dos.writeShort(this.lives);
                // The fresh record holds stats 0, level 1, lives 3 and difficulty 0.
                dos.writeShort(0);
                
                this.recordId = new Date().getTime() + "";
                dos.writeUTF(this.recordId);
                dos.writeUTF(this.playerName);
                dos.writeUTF(this.userName);
                dos.writeUTF(this.password);
                
                dos.flush();
                dos.close();
                
                byte[] data = baos.toByteArray();
                store.addRecord(data, 0, data.length);
            } catch (Exception e2) {
            }
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e3) {
                }
            }
        }
    }

    public final boolean isGameOver() {
        // Level 10 or higher, or no lives left, ends the game. The static flag then stays true
        // until save or a newly loaded record clears it; level 9 with 1 life answers false after a
        // load.
        if (this.level >= 10 || this.lives <= 0) {
            gameOver = true;
        }
        return gameOver;
    }

    public final void save(int score, int totalScore, int currentLevel, int currentLives, int diff, String pName, String uName) {
        // Short.parseShort on the decimal string throws NumberFormatException outside
        // -32768..32767, for example for 40000. This happens before the try, so the exception
        // reaches the caller, fields assigned so far stay changed, and nothing is written.
        if (totalScore > this.stats[0]) {
            this.stats[0] = Short.parseShort(totalScore + "");
        }
        this.stats[1] = Short.parseShort(totalScore + "");
        this.stats[2] = Short.parseShort(score + "");
        this.level = currentLevel;
        this.lives = currentLives;
        gameOver = false;
        this.difficulty = Short.parseShort(diff + "");
        this.playerName = pName;
        this.userName = uName;

        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(this.storePrefix + "SleepWalker", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            
            dos.writeShort(this.stats[0]);
            dos.writeShort(this.stats[1]);
            dos.writeShort(this.stats[2]);
            dos.writeShort(this.level);
            dos.writeShort(this.lives);
            dos.writeShort(this.difficulty);
            dos.writeUTF(this.recordId);
            dos.writeUTF(this.playerName);
            dos.writeUTF(this.userName);
            dos.writeUTF(this.password);
            
            dos.flush();
            dos.close();
            
            byte[] data = baos.toByteArray();
            // Overwrites record ID 1, the first ID a record store hands out. Any store error is
            // swallowed, which leaves the fields updated in memory while the stored record stays
            // unchanged.
            store.setRecord(1, data, 0, data.length);
        } catch (Exception e) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e2) {
                }
            }
        }
    }
}
