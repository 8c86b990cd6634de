package com.renlera.common;

import java.awt.Color;

/**
 * A palette of light colours, handed out in turn to tell groups of rows apart. The position is
 * one static index shared by the whole program; setCorIdx(0) starts again from the first colour.
 */
public final class DefaultColors {

	private static final Color[] CORES = {
			new Color(0xFF, 0xF2, 0xCC),
			new Color(0xDD, 0xEB, 0xF7),
			new Color(0xE2, 0xEF, 0xDA),
			new Color(0xFC, 0xE4, 0xD6),
			new Color(0xE4, 0xDF, 0xEC),
			new Color(0xD9, 0xF2, 0xF2),
			new Color(0xFF, 0xDD, 0xE6),
			new Color(0xED, 0xED, 0xED),
			new Color(0xF2, 0xE6, 0xD0),
			new Color(0xD6, 0xF5, 0xE3),
			new Color(0xE8, 0xE0, 0xF8),
			new Color(0xFF, 0xEB, 0xB3)
	};

	private static int corIdx = 0;

	private DefaultColors() {
	}

	/** Sets the position of the next colour, wrapping around the palette. */
	public static synchronized void setCorIdx(int idx) {
		corIdx = Math.floorMod(idx, CORES.length);
	}

	/** The colour at the current position, then moves to the next one (after the last, the first). */
	public static synchronized Color getNextColor() {
		Color cor = CORES[corIdx];
		corIdx = (corIdx + 1) % CORES.length;
		return cor;
	}
}
