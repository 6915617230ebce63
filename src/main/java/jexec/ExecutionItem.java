/*
 * A class with no fields or methods of its own.
 */
package jexec;

public class ExecutionItem {
}
