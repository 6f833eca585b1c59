/*
 * Three constants classifying an IAlgorithm, returned by its getAlgorithmType.
 */
package com.intel.core.algorithm;

public enum AlgorithmType {
    HUMAN,COMPUTER,ONLINE
}
