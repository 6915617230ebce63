package hmdscore;

/**
 * Where a presentation opened from a chart comes from.
 */
public interface PresentationSource {
}
