package com.study.vascular.manager;

/**
 * Maps a pulse wave velocity (m/s) to the stiffness level shown for it: 1 soft, 2 a little hard,
 * 3 hard. 10 m/s is the usual threshold of arterial stiffness.
 */
public class LevelManager {
    private static final float LITTLE_HARD = 8f;
    private static final float HARD = 10f;

    private static final LevelManager INSTANCE = new LevelManager();

    private LevelManager() {
    }

    public static LevelManager getInstance() {
        return INSTANCE;
    }

    public int getLevel(float velocity) {
        if (velocity >= HARD) {
            return 3;
        }
        if (velocity >= LITTLE_HARD) {
            return 2;
        }
        return 1;
    }
}
