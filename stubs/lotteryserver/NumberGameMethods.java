/* Part of the lottery stand-in server (see LotteryServer): the number game, DashBoard_Activity and the web game. */
package lotteryserver;

import static lotteryserver.LotteryServer.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * The number game: bets on 0..9 for one period of a game. A named game's period runs a day and ends
 * at its result time; betting on it closes from its last-play time on (HomeMethods.bettingClosed).
 * Calls without a game name (DashBoard_Activity, the web game's page and bets) belong to the web
 * game, whose period ends at every full hour. A period's id is its end, yyyyMMddHHmm.
 */
class NumberGameMethods {
    static final String WEB_GAME = "Web game";
    static final String TYPE = "number";
    static final String TIME = "dd-MM-yyyy HH:mm:ss";

    static void register(LotteryServer s) {
        s.methods.put("getdashboarddata", p -> dashboard(s, p));
        s.methods.put("setbetpoint", p -> bet(s, p));
        s.methods.put("getavailablewallet", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            return u == null ? obj("Response", "201") : obj("Response", "200", "Wallet", "" + u.balance);
        });
        s.methods.put("index.html", p -> page(s));
    }

    /** The end of the running period of a game (null: the web game); null for an unknown game. */
    static Calendar periodEnd(LotteryServer s, String gamename) {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        if (gamename == null) {
            end.set(Calendar.MINUTE, 0);
            end.add(Calendar.HOUR_OF_DAY, 1);
            return end;
        }
        LotteryServer.Game g = s.games.get(gamename);
        if (g == null) return null;
        setTime(end, g.resultTime);
        if (!end.after(Calendar.getInstance())) end.add(Calendar.DAY_OF_MONTH, 1);
        return end;
    }

    static void setTime(Calendar c, String hhmm) {
        String[] f = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(f[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(f[1]));
    }

    static String periodId(Calendar end) {
        return new SimpleDateFormat("yyyyMMddHHmm").format(end.getTime());
    }

    static String dashboard(LotteryServer s, Map<String, String> p) {
        LotteryServer.User u = s.users.get(p.get("userid"));
        if (u == null) return obj("Response", "201");
        String game = p.get("gamename");
        Calendar end = periodEnd(s, game);
        if (end == null) return obj("Response", "400");
        // what has been staked on each number in this period, by everyone
        long[] staked = new long[10];
        Calendar start = (Calendar) end.clone();
        start.add(game == null ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_MONTH, -1);
        String name = game == null ? WEB_GAME : game;
        for (LotteryServer.Bet b : s.bets) {
            if (!TYPE.equals(b.type) || !name.equals(b.gameName)) continue;
            Date placed;
            try {
                placed = new SimpleDateFormat(BetMethods.PLACED).parse(b.date);
            } catch (ParseException e) {
                continue;
            }
            if (!placed.before(start.getTime()) && placed.before(end.getTime())) {
                staked[Integer.parseInt(b.number)] += b.amount;
            }
        }
        return obj("Response", "200",
                "ResultTime", new SimpleDateFormat(TIME).format(end.getTime()),
                "PeriodID", periodId(end),
                "Name", u.name, "MobileNo", u.mobile, "AvailableBalance", "" + u.balance,
                "Number1", "" + staked[1], "Number2", "" + staked[2], "Number3", "" + staked[3],
                "Number4", "" + staked[4], "Number5", "" + staked[5], "Number6", "" + staked[6],
                "Number7", "" + staked[7], "Number8", "" + staked[8], "Number9", "" + staked[9],
                "Number0", "" + staked[0]);
    }

    /** 200 placed; 400 no such user or game; 401 bad number or amount; 201 balance too low; 405 betting over. */
    static String bet(LotteryServer s, Map<String, String> p) {
        LotteryServer.User u = s.users.get(p.get("userid"));
        if (u == null) return obj("Response", "400");
        String game = p.get("gamename");
        Calendar end = periodEnd(s, game);
        if (end == null) return obj("Response", "400");
        if (game != null && HomeMethods.bettingClosed(s, s.games.get(game))) return obj("Response", "405");
        if (!periodId(end).equals(p.get("periodid"))) return obj("Response", "405");
        String number = p.get("number");
        try {
            if (Integer.parseInt(number) < 0 || Integer.parseInt(number) > 9) return obj("Response", "401");
        } catch (NumberFormatException e) {
            return obj("Response", "401");
        }
        return BetMethods.take(s, u, game == null ? WEB_GAME : game, TYPE, number, p.get("amount"));
    }

    /** The web game's page: one link per number, each placing a bet on the running period. */
    static String page(LotteryServer s) {
        Calendar end = periodEnd(s, null);
        String period = periodId(end);
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><body>\n<h3>Pick a number, period ")
                .append(period).append(", result at ")
                .append(new SimpleDateFormat("HH:mm").format(end.getTime())).append("</h3>\n");
        for (int n = 0; n <= 9; n++) {
            html.append("<a href=\"index.html?number=").append(n).append("&betid=").append(period)
                    .append("\">").append(n).append("</a>\n");
        }
        return html.append("</body></html>\n").toString();
    }
}
