package jfa.allocations;

/** An order's allocation settings. */
public abstract class AllocationParams {
}
