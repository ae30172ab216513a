/*
 * Mutable holder for one count; the two-argument constructor keeps only count.
 */
package app.db;

public class Tally {

    public Tally() {
    }

    public int count;

    public Tally(int number, int count) {
        this.count = count;
    }

}
