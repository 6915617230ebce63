package hmdscore.data;

public enum TapeFilterActionType {
    FILTER_ONLY_BLOCKS,
    FILTER_EXCLUDE_BLOCKS
}
