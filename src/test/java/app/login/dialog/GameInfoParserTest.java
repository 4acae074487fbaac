/*
 * Checks GameInfoParser.parseGameInfo by joining every getter of the result into one list string,
 * so a single assert covers all fields in a fixed order. A full JSON fills each field and keeps
 * the raw text as gameInfo. A JSON with only hostUserID gives empty strings, ints of 0, None and
 * loginMode 1. Null, empty, non-JSON or array input gives the empty() result.
 */
package app.login.dialog;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameInfoParserTest {
    private static String parse(String json) {
        CloudLoginInfo i = new GameInfoParser().parseGameInfo(json);
        return Arrays.asList(i.getHostAppId(), i.getHostUserId(), i.getHostUserToken(), i.getHostUserType(),
                i.getCloudUserId(), i.getCloudToken(), i.getExtraData(), i.getCloudPayToken(), i.getLoginChannel(),
                i.getOfferId(), i.getCloudProxyCode(), i.getLoginMode(), i.getYybInfo().getGuid(), i.getGameInfo()).toString();
    }

    @Test
    public void readsEveryFieldAndDefaultsLoginMode() {
        // The key spellings differ from the field names (hostAppid, hostUserID, cloudUserID,
        // offerid), and these are the spellings the parser reads.
        String json = "{\"hostAppid\":\"a\",\"hostUserID\":\"g\",\"hostUserToken\":\"t\",\"hostUserType\":4,\"cloudUserID\":\"c\","
                + "\"cloudToken\":\"ct\",\"extraData\":\"x\",\"cloudPayToken\":\"p\",\"loginChannel\":2,\"offerid\":\"o\","
                + "\"cloudProxyCode\":\"pc\",\"loginMode\":3}";
        // hostUserID "g" appears twice, as hostUserId and as the YybInfo guid, and loginChannel 2
        // shows as WX.
        assertEquals("[a, g, t, 4, c, ct, x, p, WX, o, pc, 3, g, " + json + "]", parse(json));
        // Absent keys give empty strings, not nulls, and loginMode defaults to 1; only failed
        // parsing leaves 0.
        assertEquals("[, g, , 0, , , , , None, , , 1, g, {\"hostUserID\":\"g\"}]", parse("{\"hostUserID\":\"g\"}"));
    }

    @Test
    public void emptyOrMalformedInputGivesEmpty() {
        for (String s : new String[] {null, "", "not json", "[1]"}) {
            assertEquals("[null, null, null, 0, null, null, null, null, None, null, null, 0, null, null]", parse(s));
        }
    }
}
