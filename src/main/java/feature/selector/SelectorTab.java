/*
 * Tabs the feature Selector can show; TIME_AND_SALES is the one constant.
 */
package feature.selector;

public enum SelectorTab {
    TIME_AND_SALES
}
