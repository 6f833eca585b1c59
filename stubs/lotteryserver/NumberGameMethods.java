/* Part of the lottery stand-in server (see LotteryServer): the number game, DashBoard_Activity and the web game. */
package lotteryserver;

class NumberGameMethods {
    static void register(LotteryServer s) {
    }
}
