/*
 * Holds a semaphore with no initial permits, a dead flag and a list of Garde commands. findMatch
 * returns the first command whose ioCmd matches the given one, or null.
 */
package lanlevik;

import java.util.Collection;
import java.util.Vector;
import java.util.concurrent.Semaphore;

public class ThreadCtrl {
    protected final Semaphore sem = new Semaphore(0);
    protected final Vector<Garde> commands = new Vector<>();
    
    protected boolean dead = false;

    /**
     * Appends without clearing, so repeated calls add up and duplicates are kept.
     */
    public void setCommandList(Garde... commands) {
        for (Garde cmd : commands) this.commands.add(cmd);
    }

    public void setCommandList(Collection<Garde> collect) {
        for (Garde cmd : collect) commands.add(cmd);
    }

    public Garde findMatch(Garde cmdToFind) {
        for (Garde cmd : commands) if (cmd.ioCmd.matches(cmdToFind.ioCmd)) return cmd;
        return null;
    }
}
