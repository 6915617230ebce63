/*
 * Identifiers of selectable features; EXERCISE is the one constant.
 */
package feature.selector;

public enum FeatureIds {
    EXERCISE
}
