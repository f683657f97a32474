/*
 * Feeds hand-written JSON bodies to each response parser and checks the model objects that come
 * back. The tests cover lenient reading of mixed value types, nested objects and lists, the
 * dropping of incomplete list items, and null for bodies that cannot be read. Every body goes
 * through the json helper, so the tests write JSON with single quotes.
 */
package com.vellefen.eresept.api.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.api.parser.pharmacy.PharmacyParser;
import com.vellefen.eresept.api.parser.promotion.PromotionsParser;
import com.vellefen.eresept.api.parser.session.SessionParser;
import com.vellefen.eresept.api.parser.store.StoreParser;
import com.vellefen.eresept.api.parser.user.UserParser;
import com.vellefen.eresept.api.parser.voucher.VouchersParser;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.Promotion;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.model.Voucher;

import io.realm.RealmList;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ParsersTest extends AppTest {

    /**
     * Swaps every single quote for a double quote so bodies need no escaping in Java strings,
     * which means a body can hold no literal apostrophe. Encodes as UTF-8 so letters such as ø in
     * day names reach the parser intact.
     */
    private static InputStream json(String text) {
        return new ByteArrayInputStream(text.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void userIsReadLeniently() {
        // Values arrive in other types than the model fields: numbers for the mobile number and
        // birth year, '1', 1 and 'true' for flags, a string latitude, a null last name, and an
        // unknown nested field that must be skipped.
        User user = new UserParser().parse(json("{'uid':'ola@example.no','firstName':'Ola','lastName':null,"
                + "'mobileNumber':12345678,'responsibleForKids':'1','consentForNewsletter':1,'hasMembership':'true',"
                + "'birthYear':1980,'unknown':{'x':[1,2]},'gender':{'code':'male','name':'Mann'},"
                + "'memberClubs':[{'code':'active','name':'Aktiv'}],"
                + "'favouritePharmacies':[{'name':'p1','displayName':'Apotek 1','geoPoint':{'latitude':'59.9','longitude':10.75}}],"
                + "'mobileIdList':[{'device':'mobile_android','token':'t1','sendPushNotifications':true}],"
                + "'defaultAddress':{'id':'a1','line1':'Gate 1','postalCode':'0150','town':'Oslo',"
                + "'shippingAddress':true,'visibleInAddressBook':true,"
                + "'region':{'isocode':'NO-03','name':'Oslo'}}}"));

        assertEquals("ola@example.no", user.getUid());
        assertNull(user.getLastName());
        // A number read into a string field keeps its digits, so 12345678 becomes "12345678".
        assertEquals("12345678", user.getMobileNumber());
        assertTrue(user.isResponsibleForKids());
        assertTrue(user.isConsentForNewsletter());
        assertTrue(user.isMembership());
        assertEquals("1980", user.getBirthYear());
        assertEquals("male", user.getGender().getCode());
        assertEquals("active", user.getMemberClubs().first().getCode());
        Pharmacy favourite = user.getPharmacies().first();
        assertEquals(59.9, favourite.getGeoPoint().getLatitude(), 1e-9);
        // The body gives no distance, so a parsed pharmacy carries Float.MAX_VALUE until a
        // distance is set.
        assertEquals(Float.MAX_VALUE, favourite.getDistance(), 0f);
        assertEquals("t1", user.getNotifications().first().getToken());
        assertTrue(user.getNotifications().first().isSendPushNotifications());
        assertEquals("Oslo", user.getAddress().getRegion().getName());
        // The region's isocode field is read into its code.
        assertEquals("NO-03", user.getAddress().getRegion().getCode());
        assertTrue(user.getAddress().isShippingAddress());
        assertTrue(user.getAddress().isVisibleInAddressBook());
    }

    @Test
    public void sessionAndStores() {
        Session session = new SessionParser().parse(json("{'access_token':'a','token_type':'bearer',"
                + "'refresh_token':'r','expires_in':'43199','scope':'basic'}"));
        assertEquals("a", session.getAccessToken());
        // expires_in arrives as the string '43199' and is read as the long 43199.
        assertEquals(43199L, session.getExpiresIn());

        // The pagination object is empty and the Sunday entry has no opening or closing time, yet
        // both must parse without dropping the store.
        RealmList<Pharmacy> stores = new StoreParser().parse(json("{'pagination':{},'stores':[{'name':'p1','displayName':'Apotek 1',"
                + "'openingHours':{'code':'h','weekDayOpeningList':[{'weekDay':'Man','closed':false,"
                + "'openingTime':{'formattedHour':'09:00','hour':9,'minute':0},'closingTime':{'formattedHour':'17:00','hour':17,'minute':0}},"
                + "{'weekDay':'Søn','closed':true}]}}]}"));
        assertEquals(1, stores.size());
        assertEquals("17:00", stores.first().getOpeningHours().getWeekDayOpeningList().first().getClosingTime().getFormattedHour());
        assertTrue(stores.first().getOpeningHours().getWeekDayOpeningList().last().isClosed());
    }

    @Test
    public void listsDropIncompleteItems() {
        // Only the first and fourth of the four vouchers carry a code, a media URL and a value.
        // The second and third each lack a value or a media URL and are left out, so two remain.
        RealmList<Voucher> vouchers = new VouchersParser().parse(json("{'vouchers':["
                + "{'voucherCode':'7038010000010','mediaUrl':'/v/1.png','value':'50','redeemed':0},"
                + "{'voucherCode':'ABC','mediaUrl':'/v/2.png'},{'voucherCode':'7038010000027'},"
                + "{'voucherCode':'7038010000034','mediaUrl':'/v/4.png','value':49.5}]}"));
        assertEquals(2, vouchers.size());
        // 49.5 is read into the int value as 49.
        assertEquals(49, vouchers.last().getValue());
        assertEquals("7038010000010", vouchers.first().getCode());
        assertEquals(50, vouchers.first().getValue());
        // A redeemed value of 0 reads as false.
        assertFalse(vouchers.first().isRedeemed());

        RealmList<Promotion> promotions = new PromotionsParser().parse(json("{'promotions':["
                + "{'code':'p1','discountStringValue':'-20%','promotionImage':{'url':'/p/1.png'}},{'code':'p2'}]}"));
        assertEquals(1, promotions.size());
        assertEquals("-20%", promotions.first().getDiscountValue());
    }

    @Test
    public void badBodiesGiveNull() {
        // An HTML error page, a truncated object, an empty body and a truncated list each give
        // null rather than an exception.
        assertNull(new UserParser().parse(json("<html>503</html>")));
        assertNull(new SessionParser().parse(json("{'access_token':'a'")));
        assertNull(new PharmacyParser().parse(json("")));
        assertNull(new VouchersParser().parse(json("{'vouchers':[{'voucherCode':'1'")));
    }
}
