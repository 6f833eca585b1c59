/*
 * Contract for a move source: set up for a player, report its type and supply opponent moves.
 */
package com.intel.core.algorithm;

import com.intel.core.rules.Move;
import com.intel.core.rules.Player;

public interface IAlgorithm {
   void getAlgorithm(Player player);
   AlgorithmType getAlgorithmType();
   Move getOpponentMove();
}
