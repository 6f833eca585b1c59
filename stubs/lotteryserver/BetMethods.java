/* Part of the lottery stand-in server (see LotteryServer): jodi, harf and crossing bets, the jackpot and the bet history. */
package lotteryserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static lotteryserver.LotteryServer.arr;
import static lotteryserver.LotteryServer.obj;
import static lotteryserver.LotteryServer.today;

class BetMethods {
    /** How bets are dated. */
    static final String PLACED = "dd-MM-yyyy HH:mm";

    /** What one jackpot ticket costs, and the pot before anyone contributes. */
    static final long JACKPOT_FEE = 50, JACKPOT_POT = 10000;
    /** The last jackpot draw's winning ticket. */
    static final String JACKPOT_RESULT = "JP1000";

    static void register(LotteryServer s) {
        s.methods.put("set_playnowjodi", p -> place(s, p, "Jodi", p.get("number")));
        s.methods.put("set_playnowhurf", p -> place(s, p, "Harf", p.get("anderbaher") + " " + p.get("number")));
        s.methods.put("set_playnowcrossing", p -> place(s, p, p.get("fulljoda") + ", " + p.get("hurf"), p.get("number")));

        s.methods.put("getjackpot", p -> obj("Response", "200", "ToDate", today("dd-MM-yyyy"),
                "Balance", String.valueOf(JACKPOT_POT + JACKPOT_FEE * tickets(s).size()),
                "Contribute", String.valueOf(JACKPOT_FEE), "Result", JACKPOT_RESULT));
        s.methods.put("setjackpot", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            if (u.balance < JACKPOT_FEE) return obj("Response", "201");
            u.balance -= JACKPOT_FEE;
            // ticket, userid, date, ticket id, point, status
            tickets(s).add(new String[] {"ticket", u.id, today("dd-MM-yyyy"),
                    "JP" + (1001 + tickets(s).size()), String.valueOf(JACKPOT_FEE), "Pending"});
            return obj("Response", "200");
        });
        s.methods.put("getjackpotticket", p -> {
            List<String> list = new ArrayList<>();
            for (String[] t : tickets(s)) {
                if (t[1].equals(p.get("userid"))) {
                    list.add(obj("Date", t[2], "TicketID", t[3], "Point", t[4], "Status", t[5]));
                }
            }
            return arr(list);
        });

        s.methods.put("get_bettinghistory", p -> {
            List<String> list = new ArrayList<>();
            for (int i = s.bets.size() - 1; i >= 0; i--) {
                LotteryServer.Bet b = s.bets.get(i);
                if (b.userId.equals(p.get("userid"))) {
                    list.add(obj("Date", b.date, "GameName", b.gameName, "Number", b.number,
                            "Amount", String.valueOf(b.amount), "Response", "200"));
                }
            }
            return arr(list);
        });
    }

    /** A jodi, harf or crossing bet: 400 when there is no such user or game, 405 when its betting is closed, else as take. */
    static String place(LotteryServer s, Map<String, String> p, String type, String number) {
        LotteryServer.User u = s.users.get(p.get("userid"));
        if (u == null || !s.games.containsKey(p.get("gamename"))) return obj("Response", "400");
        if (HomeMethods.bettingClosed(s, s.games.get(p.get("gamename")))) return obj("Response", "405");
        return take(s, u, p.get("gamename"), type, number, p.get("amount"));
    }

    /** Takes the amount from the user's balance and records the bet: 200, or 401 (bad amount), 201 (balance too low). */
    static String take(LotteryServer s, LotteryServer.User u, String game, String type, String number, String amountText) {
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            return obj("Response", "401");
        }
        if (amount <= 0) return obj("Response", "401");
        if (amount > u.balance) return obj("Response", "201");
        u.balance -= amount;
        LotteryServer.Bet b = new LotteryServer.Bet();
        b.userId = u.id;
        b.gameName = game;
        b.type = type;
        b.number = number;
        b.amount = amount;
        b.date = today(PLACED);
        s.bets.add(b);
        return obj("Response", "200");
    }

    static List<String[]> tickets(LotteryServer s) {
        return s.rows.computeIfAbsent("ticket", k -> new ArrayList<>());
    }
}
