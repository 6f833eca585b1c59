/*
 * Implements IAlgorithm by storing the AlgorithmType it is given and returning it. getAlgorithm
 * has no effect, and getOpponentMove always returns null.
 */
package com.intel.core.algorithm;

import com.intel.core.rules.Move;
import com.intel.core.rules.Player;

public class HumanPlayer implements IAlgorithm {
    private AlgorithmType mAlgorithmType;

    /**
     * The type is not fixed to HUMAN; the constructor keeps whatever value is passed.
     */
    public HumanPlayer(AlgorithmType algorithmType) {
        mAlgorithmType = algorithmType;
    }

    @Override
    public AlgorithmType getAlgorithmType() {
        return mAlgorithmType;
    }

    @Override
    public void getAlgorithm(Player player) {

    }

    @Override
    public Move getOpponentMove() {
        return null;
    }
}
