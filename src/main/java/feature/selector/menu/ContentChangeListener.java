/*
 * Callback told when some content changed; it carries no details.
 */
package feature.selector.menu;

public interface ContentChangeListener {
   void contentChanged();
}
