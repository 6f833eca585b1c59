/*
 * Shows a fixed terms-and-conditions text held as one string literal in code, with a back icon
 * that goes back the same way the system back button does. The text comes from neither resources
 * nor the network, so changing the wording means editing the literal in onCreate. The setup of the
 * status bar colour and the "signup" preferences matches the app's other screens.
 */
package com.example.myapplication;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Terms_Activity extends AppCompatActivity {
    TextView terms_txt, click_txt;
    ImageView back_img;
    SharedPreferences pref;
    String email, userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_condition_activity);

        // These calls run only on API 23 and up. Clearing the translucent flag and drawing system
        // bar backgrounds are both needed for the status bar colour set here to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }

        // Missing keys give empty strings, and the values are only stored in fields.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");

        terms_txt = findViewById(R.id.terms_txt);
        back_img = findViewById(R.id.back_img);

        // The text is built by joining string literals. A single "\n" ends a paragraph or clause,
        // and a lone "\n" literal makes the blank line between numbered sections. The clause
        // numbers are typed by hand, so adding or removing a clause means renumbering the later
        // ones and any cross-references such as "clause 1, 2" by hand. Double quotes inside the
        // text are escaped as \", and curly quotes appear directly in the source.
        terms_txt.setText("Terms and Conditions" +
                "\n" +
                "1. BASIC CONCEPTS AND TERMS\n" +
                "These Rules of the betting company for accepting bets and paying out winnings determine the procedure for accepting bets, paying out winnings, resolving contentious issues, especially bets on certain sports. These Rules govern all other relations between the participants of the betting company and a betting participant.\n" +
                "These Rules apply both to the betting participants of the site and to the betting participants at all points of bet acceptance of the betting company.\n" +
                "A Bet is a winnings agreement concluded between a betting participant and the betting company, in accordance with the established Rules, and the outcome of this agreement depends on an event for which it is not known whether it will occur or not. Acceptance of bets from betting participants takes place according to terms offered by the betting company.\n" +
                "An outcome is the result of the event (s) on which a bet was made.\n" +
                "A Betting participant is a person who makes a bet with the betting company on the outcome of an event.\n" +
                "A Line is a set of events, possible outcomes of these events, rates for possible outcomes of these events, their date and time, after which the betting company stops accepting bets on the outcome of these events.\n" +
                "Cancellation of a bet is an event upon which the calculation and payment of winnings are not made. In case of “cancellation of the bet”, in accordance with the terms of these Rules, the transaction between the organizer and the bettor is considered to be closed and a refund for such a bet is made.\n" +
                "The main time of the match is the duration of the match in accordance with the rules of the competition in this sport, including the time added by a referee. The main time of the match does not include extra time, overtime, penalty series, shootouts, etc.\n" +
                "\n" +
                "2. GENERAL PROVISIONS\n" +
                "1. Bets are accepted from persons who have reached the age of 18 or the age of majority in their jurisdiction (if this age should be more than 18), who agree with the Betting Rules offered by the betting company.\n" +
                "2. Bets are not accepted:\n" +
                "persons who have not reached the age of 18 at the time of accepting a bet;\n" +
                "persons who are participants in events on which bets are made (athletes, coaches, referees, owners or functionaries of clubs and other persons who are able to influence the outcome of the event), as well as persons acting on their behalf or affiliated with them; persons representing the interests of other bookmakers;\n" +
                "any applicable law prohibits other persons, whose participation in the agreement with the betting company.\n" +
                "3. Responsibility for violation of clause 1, 2 of these Rules is borne by the betting participant. In case of violation of these Rules, the betting company reserves the right to refuse to pay any winnings or to return the deposited amounts, as well as to cancel any bets. The betting company does not bear any responsibility as to when it became known to it that the bettor is included in one of the listed categories of persons. This means that the betting company has the right to take these measures at any time after it became aware that the bettor belongs to one of the designated categories of persons.\n" +
                "4. The betting company has the right not to accept bets from betting participants that do not comply with these Rules. The betting company reserves the right to refuse to accept bets of any kind from the betting participant in case of violation of public norms of behavior and public order by the betting participant.\n" +
                "5. The betting company reserves the right to refuse to accept bets to any person without explanation.\n" +
                "6. All bets are settled based on the information provided by the processing center.\n" +
                "7. Payment of winnings to a betting participant is made within 3 calendar days from the date of the official publication of the results for the last event indicated in the receipt.\n" +
                "8. Winning receipts are valid for receiving the winnings within 3 calendar days from the date of the event specified in the receipt.\n" +
                "9. When calculating the winnings, the bettor is obliged to check correctness of the accrued winnings, and in case of disagreement on the accrued winnings, notify the betting company about this, indicating the address of his account, date, time, event, amount, selected outcome of the event, rates, as well as reasons of disagreement with the accrued winnings. All claims for accrued winnings are accepted within 10 (ten) days. Documents confirming and justifying the claims stated in it must be attached to the claim. In the absence of sufficient groundings to justify the requirements specified in the claim, the claim shall be returned without consideration. A bet made by a bettor on a specific outcome of an event is considered to be won if all outcomes indicated in such a bet are correctly predicted.\n" +
                "10. The conditions for accepting bets (rates, handicaps, totals, restrictions on maximum bets, etc.) can be changed after any bet, while the conditions of previously made bets remain unchanged. Before entering into an agreement, the bettor obliges to find out all the changes in the current line.\n" +
                "11. In accordance with these Rules, in case of disagreement between the betting participant (participant in the agreement) and the betting company, with regard to issues related to the execution and implementation of the agreement about winnings, concluded between the betting participant (participant in the agreement) and the betting company, including issues of winnings payment, on the outcome of events, winnings rates, issues of other material conditions of the concluded agreement, as well as related to issues of recognition of the agreement as null and void, the parties should establish a compulsory claim procedure for resolving the disagreements (pre-trial procedure).\n" +
                "12. As part of the pre-trial procedure for settlement of disputes, a party that believes that its rights have been violated is required to present the other party with a written complaint. If the addressee of the claim is the betting company, the claim is presented at its location (legal address), indicated in the relevant constituent documents of the betting company and confirmed by the corresponding extract from the register of legal entities. If the addressee of the claim is a bettor (participant in the agreement), the claim is presented at his place of residence (or place of stay).\n" +
                "13. In case of personnel errors when accepting bets (obvious typos in the proposed list of events, discrepancies in line and bet coefficients, etc.), when deviating from these Rules when accepting bets, as well as in case of any other arguments confirming incorrect bets, the bookmaker company reserves the right to declare bets void under such conditions. Payment at these rates is made with a coefficient of \"1\".\n" +
                "14. In case of suspicion of the unsportsmanlike nature of matches, the company has the right to block bets on a sporting event until the final conclusion of an international organization, and recognize bets invalid if an unsportsmanlike behavior is proved. Payment at these rates is made with a coefficient of \"1\". The administration is not obliged to present evidence and conclusions to betting participants.\n" +
                "15. If there was an obvious mistake in our rates, then such a rate will be calculated in accordance with the final result for the current coefficient corresponding to this market.\n" +
                "16. In case if the claim is not considered by the party that received it within the specified time, the party that believes that its rights have been violated has the right to apply to the appropriate court at the location (legal address) of the betting company. 17. When changing these Rules, betting participants are notified of this by means of relevant announcements. Bets accepted starting from the indicated date are subject to the amended Rules. The conditions of previously made bets remain unchanged.\n" +
                "18. The bettor is responsible for the secrecy of his password and account number received upon registration. All bets registered with the betting company are valid. Cancellation of bets is possible only on the basis of these Rules. If third parties know the username or password of the bettor, it is necessary to notify the administration of the betting company, as well as change the username and password of the account and email to a more complex one. Do not disclose information regarding codes for withdrawing funds and changing your phone number to any third parties.\n" +
                "19. The \"Example Bets\" betting company is under no circumstances liable to the betting party for any indirect, incidental or incidental loss or damage (including lost profits), even if the bettor was notified of the possibility of such losses or damage.\n" +
                "20. Communication failure in obtaining confirmation of the bet is not a basis for its cancellation.\n" +
                "21. Any bet is a confirmation of the fact that the bettor agrees and accepts these Rules for accepting bets.\n" +
                "22. Only the results of events announced by the betting company are the basis for calculating bets and determining winnings. Claims based on the results of events will be considered only in a package with official documents of the respective sports federations.\n" +
                "23. If a betting participant commits fraudulent actions in relation to the betting company (multi-account, using software to automate bets, playing on arbitration situations, if the game account is not used for betting, abuse of loyalty programs, etc.), then the betting company reserves its right to stop such fraudulent activities by:\n" +
                "- block the account and money; - closing the account of the betting participant with a refund of money deposited to the account;\n" +
                "- appeals to law enforcement agencies on the fact of fraud by such a bettor.\n" +
                "Effective from January 1, 2011\n" +
                "24. The betting company does not accept claims regarding discrepancies in transliteration (translation from foreign languages) of the names of teams, names of players, venues of competitions. All the information given on the title of a tournament, is deemed auxiliary. Possible errors in this information are not regarded as grounds for a refund.\n" +
                "25. Each registered bettor can have only one account. When registering on the site, the rule applies for one family, one address, email address, IP address, credit / debit card, electronic wallet or electronic replenishment method, it is also forbidden to register for persons affiliated with the user in other ways. The company administration reserves the right to request a betting participant to clarify the data (passport data, registration) and to hold a video conference. Upon holding the video conference the answer to the user can be provided within 5 working days.\n" +
                "26. If the game account is not used for 3 months, the company reserves the right to block it. To unblock an account, you need to contact the \"Example Bets\" security service.\n" +
                "27. A registered betting participant cannot re-register as a new betting participant (under a new name, with a new email address, etc.). In case of confirming the fact of re-registration (including under a new name), provision of other people's, invalid, fake documents (including those changed using various programs and graphic editors), the administration reserves the right to invalidate bets made from such an account. In case of refusal of the verification procedure, the administration has the right to declare the bets invalid. The administration also reserves the right to block such an account (re-registered) for the duration of the proceedings. Upon request of a better, an individual exception may be made by the administration of the BC.\n" +
                "28. The company reserves the right to close the betting account and cancel all bets made from this account, if it is established that:\n" +
                "28.1.1. the betting participant had information about the outcome of the event at the moment of betting;\n" +
                "28.1.2. the betting participant had the opportunity to influence the outcome of the event, being a direct participant of the match (athletes, referees, coaches, etc.) or a person acting on their behalf;\n" +
                "28.1.3. bets are made by a group of betting partners acting in concert (by a syndicate) in order to exceed company limits;\n" +
                "28.1.4 one betting participant has several betting accounts (multiple registration);\n" +
                "28.1.5 the betting participant is suspected of using special software or hardware to automate the betting process;\n" +
                "28.1.6. any dishonest methods of obtaining information or circumventing the restrictions established by the company were used.\n" +
                "Balances in the accounts of betting participants in the above situations are subject to return upon completion of the proceedings. In this case, the amount of the balance is determined without taking into account dishonestly received income. The company reserves the right not to compensate for the loss of a player on commissions of payment systems when depositing and / or withdrawing funds to the account (from the account) of the \"Example Bets\" betting company.\n" +
                "28.2. In connection with the increasing incidence of various types of fraud, registration of several accounts by one user, repeated violations of BC rules by users, the company reserves the right to conduct the process of the account holder's identity confirmation by means of video conference.\n" +
                "28.3. If the BC security service has doubts about the identity of the betting participant or about the reliability of the information provided (address, credit or debit card, other data), then the security service the right to request, upon company choice, any documents that confirm the identity of the betting participant, and others data transmitted by the betting participant, as well as cancel any payments until all information has been verified. BC has the right to request sending of documents by mail. Verification of documents can last up to 72 hours from the moment the documents are received. If the information received is proved to be not reliable, the company is entitled to indefinitely cancel all bets and suspend all cash payments, as well as to continue checking the account, asking for a package of documents necessary for reliable verification of the account.\n" +
                "28.4. The account holder confirms / agrees that he performs all actions performed in the account independently. If third parties perform actions on the account, the owner is solely responsible for access to the account.\n" +
                "28.5. The company reserves the right to update the text of the rules and add new rules at any time. In this case, the new rules or a new version of the rules come into force and will be applied immediately upon being published on the site.");

        // The icon calls onBackPressed instead of finish, so a tap on it and the hardware or
        // gesture back both go through the same handling below.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Only the default back handling runs, which pops this activity off the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
