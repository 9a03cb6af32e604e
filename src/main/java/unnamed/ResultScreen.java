/*
 * Saves and restores the game state as one record of the "save" RecordStore. show and load both
 * call transfer, which walks every saved value in one fixed order; whichever of the in and out
 * streams is set decides the direction, and both are cleared after each call. The byte layout is
 * that order of ints, booleans as 0 or 1, and UTF strings, so changing the order or the set of
 * values makes older saves unreadable. Store and stream errors are printed and otherwise
 * swallowed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// The save: one record of the "save" RecordStore, written by show() and read back by load()
public final class ResultScreen {
    public GameContext context;
    // the direction of transfer(): out when saving, in when loading
    private DataOutputStream out;
    private DataInputStream in;

    public ResultScreen(GameContext context) {
        this.context = context;
    }

    /** Writes the game to the store. */
    public final void show() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out = new DataOutputStream(bytes);
            transfer();
            out.close();
            byte[] data = bytes.toByteArray();
            // A fresh store gives its first added record ID 1, which is why later saves overwrite
            // record 1 and load reads it.
            RecordStore store = RecordStore.openRecordStore("save", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Releases the stream so the next transfer's direction is set only by the call that starts
        // it.
        out = null;
    }

    /** Reads the game back from the store. */
    public final void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("save", false);
            in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();
            transfer();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        in = null;
    }

    /**
     * Opens without creating, so a missing store counts as no save rather than making an empty
     * one.
     */
    public static boolean hasSave() {
        try {
            RecordStore store = RecordStore.openRecordStore("save", false);
            boolean found = store.getNumRecords() > 0;
            store.closeRecordStore();
            return found;
        } catch (RecordStoreException e) {
            // no store yet
            return false;
        }
    }

    /** Writes every saved value, or reads each back in the same order. */
    private void transfer() throws IOException {
        GameState.progress = io(GameState.progress);
        GameState.slot = io(GameState.slot);
        context.currentMap.scene = io(context.currentMap.scene);
        LayoutConstants.amount = io(LayoutConstants.amount);
        // Booleans travel as an int 0 or 1; when reading, any non-zero int becomes true.
        context.starChartOpen = io(context.starChartOpen ? 1 : 0) != 0;
        Vector[][] bags = {Inventory.medicines, Inventory.equipment, Inventory.materials};
        for (int k = 0; k < bags.length; k++) {
            Vector ids = bags[k][0];
            Vector counts = bags[k][1];
            // Each bag is its count followed by id and count pairs; when writing n is the bag's
            // size, when reading it is the stored size.
            int n = io(ids.size());
            if (in != null) {
                // Cleared before refilling so a load replaces the bag instead of appending to it.
                ids.removeAllElements();
                counts.removeAllElements();
            }
            for (int j = 0; j < n; j++) {
                if (in != null) {
                    ids.addElement(in.readUTF());
                    counts.addElement(new Integer(in.readInt()));
                } else {
                    out.writeUTF((String) ids.elementAt(j));
                    out.writeInt(((Integer) counts.elementAt(j)).intValue());
                }
            }
        }
        int[][] stats = {LayoutConstants.level, LayoutConstants.exp, LayoutConstants.starPoints,
            LayoutConstants.power, LayoutConstants.speed, LayoutConstants.bone, LayoutConstants.intellect,
            LayoutConstants.stamina, LayoutConstants.hp, LayoutConstants.mp, LayoutConstants.maxHp,
            LayoutConstants.maxMp, LayoutConstants.attack, LayoutConstants.defense, LayoutConstants.hitRate,
            LayoutConstants.dodgeRate, LayoutConstants.critRate, LayoutConstants.counterRate,
            LayoutConstants.comboRate};
        // Every stat array is walked element by element, so the saved length follows the arrays'
        // current sizes.
        for (int k = 0; k < stats.length; k++) {
            for (int m = 0; m < stats[k].length; m++) {
                stats[k][m] = io(stats[k][m]);
            }
        }
        for (int m = 0; m < LayoutConstants.equipped.length; m++) {
            for (int s = 0; s < LayoutConstants.equipped[m].length; s++) {
                LayoutConstants.equipped[m][s] = io(LayoutConstants.equipped[m][s]);
            }
        }
        boolean[][][] flags = {SkillFlags.unlockedA, SkillFlags.unlockedB, SkillFlags.unlockedC,
            SkillFlags.unlockedD, SkillFlags.unlockedE};
        for (int k = 0; k < flags.length; k++) {
            for (int m = 0; m < flags[k].length; m++) {
                for (int s = 0; s < flags[k][m].length; s++) {
                    flags[k][m][s] = io(flags[k][m][s] ? 1 : 0) != 0;
                }
            }
        }
        // the map stand-in's opened chests, so a load does not refill them
        for (int s = 0; s < WorldMap.opened.length; s++) {
            WorldMap.opened[s] = io(WorldMap.opened[s] ? 1 : 0) != 0;
        }
        for (int m = 0; m < BattleText.learned.length; m++) {
            Vector skills = BattleText.learned[m];
            int n = io(skills.size());
            if (in != null) {
                skills.removeAllElements();
            }
            for (int j = 0; j < n; j++) {
                // When reading, the 0 passed in is ignored and io returns the stored id; when
                // writing, the member's skill id is written.
                int id = io(in != null ? 0 : ((Integer) skills.elementAt(j)).intValue());
                if (in != null) {
                    skills.addElement(new Integer(id));
                }
            }
        }
    }

    /** Writes value and returns it, or returns the next int read. */
    private int io(int value) throws IOException {
        // Reading wins whenever in is set, whatever value was passed.
        if (in != null) {
            return in.readInt();
        }
        out.writeInt(value);
        return value;
    }
}
