package feature.selector;

/** Names a section of a window. */
public interface SectionKey {
}
