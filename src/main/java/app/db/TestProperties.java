package app.db;

/**
 * One row of the TestProperties table: a state's number of tests, questions per test and allowed
 * mistakes. selectedCategory is the road sign category that SignSelector picks for RoadSigns.
 */
public class TestProperties {

    public static int selectedCategory;

    public int stateId, testCount, questionCount, mistakesAllowed;
    public String stateName;

    public TestProperties() {
    }

    public TestProperties(int stateId, String stateName, int testCount, int questionCount, int mistakesAllowed) {
        this.stateId = stateId;
        this.stateName = stateName;
        this.testCount = testCount;
        this.questionCount = questionCount;
        this.mistakesAllowed = mistakesAllowed;
    }
}
