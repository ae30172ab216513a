/*
 * Holds one public constant table of six integer resource identifiers, read statically.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] resourceIds = new int[]
        { 2130903132
        , 2130903385
        , 2130903386
        , 2130903706
        , 2130903786
        , 2130903802
        };
}
