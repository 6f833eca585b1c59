/* Part of the lottery stand-in server (see LotteryServer): the login, the home screen and the session check. */
package lotteryserver;

class HomeMethods {
    static void register(LotteryServer s) {
    }
}
