/*
 * Mutable holder for a single count, with an empty and a one-value constructor.
 */
package app.db;

public class Counter {
    public Counter() {
    }

    public int count;


    public Counter(int count) {
        this.count = count;
    }
}
