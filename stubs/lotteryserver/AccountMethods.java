/* Part of the lottery stand-in server (see LotteryServer): results, achievers, profile, KYC, support, team, wallet history, withdrawal and add funds. */
package lotteryserver;

class AccountMethods {
    static void register(LotteryServer s) {
    }
}
