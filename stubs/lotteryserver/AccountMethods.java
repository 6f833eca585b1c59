/* Part of the lottery stand-in server (see LotteryServer): results, achievers, profile, KYC, support, team, wallet history, withdrawal, IMPS page and add funds. */
package lotteryserver;

import static lotteryserver.LotteryServer.arr;
import static lotteryserver.LotteryServer.obj;
import static lotteryserver.LotteryServer.today;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class AccountMethods {
    static final String[] KYC = {"BenificiaryName", "Accountno", "BranchName", "BankName", "IFSCCode", "AadharNo",
            "PanNo", "AccountType"};
    static final String[] KYC_PARAMS = {"benificiaryname", "accountno", "branchname", "bankname", "ifsccode", "aadharno",
            "panno", "accounttype"};

    static void register(LotteryServer s) {
        // referral	userid	referrer	join date: who joined through whom
        for (String[] f : s.rows.getOrDefault("referral", List.of())) {
            LotteryServer.User u = s.users.get(f[1]);
            u.referrer = f[2];
            u.joinDate = f[3];
        }
        // Support tickets: userid, ticket id, date, title, message, status, reply.
        List<String[]> tickets = new ArrayList<>();

        s.methods.put("getresult", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "201");
            LotteryServer.Game g = game(s, p.get("gamename"));
            long[] all = points(s, g, null), mine = points(s, g, u.id);
            return obj("Response", "200", "RPoint", String.valueOf(all[1]), "BPoint", String.valueOf(Math.max(1, all[0])),
                    "MYRPoint", String.valueOf(mine[1]), "MYBPoint", String.valueOf(mine[0]), "PPV", g.rate,
                    "AvailableWallet", String.valueOf(u.balance),
                    "Number", g.newResult.substring(g.newResult.length() - 1));
        });
        // result	game	period id	number	bet points	reward points: the past periods of a game
        s.methods.put("getresulthistory", p -> {
            String name = game(s, p.get("gamename")).name;
            List<String> list = new ArrayList<>();
            for (String[] f : s.rows.getOrDefault("result", List.of())) {
                if (f[1].equals(name)) {
                    list.add(obj("PeriodID", f[2], "Number", f[3], "BPoint", f[4], "Rpoint", f[5]));
                }
            }
            return arr(list);
        });
        s.methods.put("getachiver", p -> {
            LotteryServer.Game g = game(s, p.get("gamename"));
            List<String> list = new ArrayList<>();
            for (LotteryServer.User u : s.users.values()) {
                long[] mine = points(s, g, u.id);
                if (mine[0] > 0) {
                    list.add(obj("UserID", u.id, "Name", u.name, "MobileNo", u.mobile, "BPoint", String.valueOf(mine[0]),
                            "RPoint", String.valueOf(mine[1])));
                }
            }
            return arr(list);
        });
        s.methods.put("set_profile", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            u.email = p.getOrDefault("emailid", u.email);
            u.name = p.getOrDefault("name", u.name);
            u.surname = p.getOrDefault("surname", u.surname);
            u.address = p.getOrDefault("address", u.address);
            u.fname = p.getOrDefault("fname", u.fname);
            u.mname = p.getOrDefault("mname", u.mname);
            u.dob = p.getOrDefault("dob", u.dob);
            u.country = p.getOrDefault("country", u.country);
            u.city = p.getOrDefault("city", u.city);
            u.state = p.getOrDefault("state", u.state);
            u.pincode = p.getOrDefault("pincode", u.pincode);
            // The app sends the new photo as a JPEG in Base64 with line breaks; each gets a name of its own.
            if (!p.getOrDefault("images", "").isEmpty()) {
                String file = "user" + u.id + "-" + s.files.size() + ".jpg";
                s.files.put(file, Base64.getMimeDecoder().decode(p.get("images")));
                u.images = HomeMethods.PICTURES + file;
            }
            return obj("Response", "200");
        });
        s.methods.put("get_state", p -> {
            List<String> list = new ArrayList<>();
            for (String[] f : s.rows.getOrDefault("state", List.of())) {
                list.add(obj("id", f[1], "name", f[2]));
            }
            return arr(list);
        });
        s.methods.put("get_city", p -> {
            List<String> list = new ArrayList<>();
            for (String[] f : s.rows.getOrDefault("city", List.of())) {
                if (f[2].equals(p.get("sid"))) list.add(obj("id", f[1], "name", f[3]));
            }
            return arr(list);
        });
        s.methods.put("get_kyc", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            List<String> kv = new ArrayList<>(List.of("Response", "200"));
            for (String k : KYC) {
                kv.add(k);
                kv.add(u.kyc.getOrDefault(k, ""));
            }
            kv.add("Status");
            kv.add(u.kyc.getOrDefault("Status", "Pending"));
            return obj(kv.toArray(new String[0]));
        });
        s.methods.put("set_kyc", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            for (int i = 0; i < KYC.length; i++) u.kyc.put(KYC[i], p.getOrDefault(KYC_PARAMS[i], ""));
            u.kyc.put("Status", "Submitted");
            return obj("Response", "200");
        });
        s.methods.put("set_support", p -> {
            if (!s.users.containsKey(p.get("userid"))) return obj("Response", "201");
            String title = p.getOrDefault("title", ""), message = p.getOrDefault("message", "");
            if (title.isEmpty() || message.isEmpty()) return obj("Response", "400");
            tickets.add(new String[]{p.get("userid"), String.valueOf(1001 + tickets.size()), today("dd/MM/yyyy"),
                    title, message, "Open", ""});
            return obj("Response", "200");
        });
        s.methods.put("get_supporthistory", p -> {
            List<String> list = new ArrayList<>();
            for (String[] t : tickets) {
                if (t[0].equals(p.get("userid"))) {
                    list.add(obj("TicketID", t[1], "Date", t[2], "Title", t[3], "Description", t[4], "Status", t[5],
                            "Reply", t[6], "Response", "200"));
                }
            }
            return arr(list);
        });
        s.methods.put("get_myteam", p -> {
            List<String> list = new ArrayList<>();
            for (LotteryServer.User u : s.users.values()) {
                if (u.referrer.equals(p.get("userid"))) {
                    list.add(obj("JoinDate", u.joinDate, "UserID", u.id, "Name", u.name, "MobileNo", u.mobile,
                            "Images", u.images));
                }
            }
            return arr(list);
        });
        s.methods.put("get_wallethistory", p -> {
            LocalDate from = day(p.get("fromdate")), to = day(p.get("todate"));
            List<String> list = new ArrayList<>();
            if (from == null || to == null) return arr(list);
            for (LotteryServer.WalletEntry e : s.wallet) {
                LocalDate d = day(e.date);
                if (e.userId.equals(p.get("userid")) && d != null && !d.isBefore(from) && !d.isAfter(to)) {
                    list.add(obj("Date", e.date, "Amount", String.valueOf(e.amount), "DrCr", e.drCr, "Remarks", e.remarks));
                }
            }
            return arr(list);
        });
        s.methods.put("set_withdrawal", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "201");
            long amount = amount(p.get("withdrawalamount"));
            if (amount <= 0 || amount > u.balance) return obj("Response", "400");
            u.balance -= amount;
            entry(s, u.id, "Dr", "Withdrawal to " + p.getOrDefault("withdrawaltype", "") + " "
                    + p.getOrDefault("withdrawaladdress", ""), amount);
            return obj("Response", "200");
        });
        // The IMPS screen's page (a WebView): the user's name and balance.
        s.methods.put("function.aspx", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            return "<!DOCTYPE html>\n<html><body>\n<h3>" + u.name + "</h3>\n<p>Balance: " + u.balance
                    + "</p>\n</body></html>\n";
        });
        // No payment happens here: the request is only recorded, and the balance stays as it is.
        s.methods.put("set_addfund", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "201");
            long amount = amount(p.get("amount"));
            if (amount <= 0) return obj("Response", "400");
            entry(s, u.id, "Cr", "Add funds request (pending)", amount);
            return obj("Response", "200");
        });
    }

    /** The game a result screen names; the first game when it names none (the bottom bar's Result). */
    static LotteryServer.Game game(LotteryServer s, String name) {
        LotteryServer.Game g = s.games.get(name);
        return g != null ? g : s.games.values().iterator().next();
    }

    /** Bet points and reward points (bets on the game's latest result) on a game, of one user or of all (null). */
    static long[] points(LotteryServer s, LotteryServer.Game g, String userId) {
        long[] bp = new long[2];
        for (LotteryServer.Bet b : s.bets) {
            if (!b.gameName.equals(g.name) || (userId != null && !b.userId.equals(userId))) continue;
            bp[0] += b.amount;
            for (String n : b.number.split(",")) {
                if (n.trim().equals(g.newResult)) bp[1] += b.amount;
            }
        }
        return bp;
    }

    static void entry(LotteryServer s, String userId, String drCr, String remarks, long amount) {
        LotteryServer.WalletEntry e = new LotteryServer.WalletEntry();
        e.userId = userId;
        e.date = today("yyyy/MM/dd");
        e.drCr = drCr;
        e.remarks = remarks;
        e.amount = amount;
        s.wallet.add(e);
    }

    static long amount(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The day of a date written year first or day first, with / or - and an optional time after it. */
    static LocalDate day(String s) {
        if (s == null) return null;
        String d = s.trim().split(" ")[0].replace('-', '/');
        for (String pattern : new String[]{"y/M/d", "d/M/y"}) {
            try {
                LocalDate date = LocalDate.parse(d, DateTimeFormatter.ofPattern(pattern));
                if (date.getYear() > 999) return date;
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }
}
