/* Part of the lottery stand-in server (see LotteryServer): the login, the home screen and the session check. */
package lotteryserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static lotteryserver.LotteryServer.arr;
import static lotteryserver.LotteryServer.obj;
import static lotteryserver.LotteryServer.today;

class HomeMethods {
    static final String PICTURES = "https://images.gamehub.example/pictures/";

    static void register(LotteryServer s) {
        for (String[] f : s.rows.getOrDefault("profile", List.of())) {
            LotteryServer.User u = s.users.get(f[1]);
            u.email = f[2];
            u.images = PICTURES + "user" + u.id + ".png";
            s.files.put("user" + u.id + ".png", square(Integer.parseInt(f[3], 16)));
        }
        for (LotteryServer.Game g : s.games.values()) {
            s.files.put("game" + g.name + ".png", square(g.name.hashCode() & 0xFFFFFF));
        }

        s.methods.put("login", p -> {
            for (LotteryServer.User u : s.users.values()) {
                if (u.mobile.equals(p.get("mobileno"))) {
                    return u.password.equals(p.get("password"))
                            ? obj("Response", "200", "UserID", u.id, "EmailID", u.email, "Images", u.images)
                            : obj("Response", "401");
                }
            }
            return obj("Response", "400");
        });
        s.methods.put("validatelogin", p -> obj("Response", s.users.containsKey(p.get("userid")) ? "200" : "400"));
        s.methods.put("getversion", p -> obj("Response", "200", "Version", s.rows.get("version").get(0)[1]));
        s.methods.put("gettopadvertisement", p -> obj("Response", "200", "Description", s.rows.get("advert").get(0)[1]));
        s.methods.put("get_dashboarddata", p -> {
            List<String> list = new ArrayList<>();
            for (LotteryServer.Game g : s.games.values()) {
                list.add(obj("GameName", g.name, "Rate", g.rate, "OldResult", g.oldResult, "NewResult", g.newResult,
                        "ResultTime", g.resultTime, "LastPlay", g.lastPlay, "Status", g.status, "Response", "200"));
            }
            return arr(list);
        });
        s.methods.put("get_gameyesterdayresult", p -> {
            List<String> list = new ArrayList<>();
            for (LotteryServer.Game g : s.games.values()) {
                list.add(obj("Images", PICTURES + "game" + g.name + ".png", "ResultTime", g.resultTime, "Name", g.name,
                        "Result", g.newResult, "Distribute", String.valueOf(distributed(s, g)), "Response", "200"));
            }
            return arr(list);
        });
        s.methods.put("get_profile", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            return obj("Response", "200", "Name", u.name, "Address", u.address, "Images", u.images,
                    "EmailID", u.email, "MobileNo", u.mobile, "City", u.city, "State", u.state, "Country", u.country,
                    "PinCode", u.pincode, "FName", u.fname, "MName", u.mname, "DOB", u.dob);
        });
        s.methods.put("get_availablebalance", p -> {
            LotteryServer.User u = s.users.get(p.get("userid"));
            if (u == null) return obj("Response", "400");
            return obj("Response", "200", "Balance", String.valueOf(u.balance),
                    "WithdrawalAddress", u.kyc.getOrDefault("Accountno", ""),
                    "WithdrawalType", u.kyc.getOrDefault("AccountType", ""));
        });
        s.methods.put("get_validatelasttime", p -> {
            String name = p.get("gamename");
            if (name == null) return obj("Response", "401");
            LotteryServer.Game g = s.games.get(name);
            if (g == null) return obj("Response", "400");
            return obj("Response", bettingClosed(s, g) ? "201" : "200");
        });
    }

    /** Betting on a game is closed from its last play time until its result time (by the server's clock). */
    static boolean bettingClosed(LotteryServer s, LotteryServer.Game g) {
        String now = s.clock != null ? s.clock : today("HH:mm");
        if (g.lastPlay.compareTo(g.resultTime) <= 0) {
            return now.compareTo(g.lastPlay) >= 0 && now.compareTo(g.resultTime) < 0;
        }
        return now.compareTo(g.lastPlay) >= 0 || now.compareTo(g.resultTime) < 0;
    }

    /** What the game's last result paid out: every bet on the winning number, times the game's rate. */
    static long distributed(LotteryServer s, LotteryServer.Game g) {
        long sum = 0;
        for (LotteryServer.Bet b : s.bets) {
            if (b.gameName.equals(g.name) && List.of(b.number.split(",")).contains(g.newResult)) {
                sum += b.amount * Long.parseLong(g.rate);
            }
        }
        return sum;
    }

    /** A plain square picture of one colour. */
    static byte[] square(int rgb) {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(rgb);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) image.setRGB(x, y, c.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
