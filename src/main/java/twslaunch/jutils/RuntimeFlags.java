/*
 * Holds a single global active flag, false until some code sets it.
 */
package twslaunch.jutils;

public class RuntimeFlags {
    public static boolean active;
}
