package belvalio;

/**
 * The saved content of a window. It holds nothing to release unless a kind of content says so.
 */
public abstract class AbstractContent {

    public void release() {
    }
}
