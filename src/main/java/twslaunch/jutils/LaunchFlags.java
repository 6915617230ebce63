/*
 * Holds a single global boolean flag, false until some code sets it.
 */
package twslaunch.jutils;

public class LaunchFlags {
    public static boolean guardFlag;
}
