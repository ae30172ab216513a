/*
 * Plain data for one row of the test list: a name, a description that cannot be reassigned, a lock
 * flag and a number that the list shows plus one.
 */
package app.adapter;

public class TestItem {
    public String name;
    public final String description;
    public int lockState,number;


    public TestItem(String name, String description, int number, int lockState, int total) {
        this.name = name;
        this.description = description;
        this.lockState = lockState;
        this.number = number;
    }
}
