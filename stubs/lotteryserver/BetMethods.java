/* Part of the lottery stand-in server (see LotteryServer): jodi, harf and crossing bets, the jackpot and the bet history. */
package lotteryserver;

class BetMethods {
    static void register(LotteryServer s) {
    }
}
