/*
 * Relays activation changes and the close from the window framework to its TapeWindow; closing
 * destroys the window.
 */
package feature.tape;

import veldaren.wintab.WintabListener;

class TapeWindowAdapter implements WintabListener {
    final TapeWindow owner;

    TapeWindowAdapter(TapeWindow owner) {
        this.owner = owner;
    }

    public void activated(boolean active) {
        owner.setActive(active);
    }

    public void closed() {
        owner.destroy();
    }
}
