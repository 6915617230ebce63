package ia;

import java.util.List;

import jaccount.def.AccountSpec;

/** Receives the positions the server sends: a start for the account spec, then the positions. */
public interface PositionListener {
	void onPositionsStart(AccountSpec spec);

	void onPositions(List positions);
}
