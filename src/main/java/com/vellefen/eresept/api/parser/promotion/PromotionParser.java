/*
 * Maps one promotion JSON object onto a Promotion. Five string keys are copied, and
 * discountStringValue is stored as the discount value. The promotionImage and productBanner
 * objects are parsed by ImageParser and BannerParser on the same open reader. PromotionsParser
 * reuses one instance for each element of its promotions array and passes closeStream false.
 * endDate is kept as the raw string and is not parsed as a date.
 */
package com.vellefen.eresept.api.parser.promotion;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.parser.Parser;
import com.vellefen.eresept.api.parser.banner.BannerParser;
import com.vellefen.eresept.api.parser.image.ImageParser;
import com.vellefen.eresept.model.Banner;
import com.vellefen.eresept.model.Image;
import com.vellefen.eresept.model.Promotion;
import com.vellefen.eresept.util.IOUtil;
import com.vellefen.eresept.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PromotionParser implements Parser<Promotion> {

    @Override
    public Promotion parse(JsonReader jsonReader, boolean closeStream) {
        if (jsonReader == null) return null;
        Promotion result = null;
        try {
            result = new Promotion();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (JsonUtil.canRead(jsonReader, nextName, "code", JsonToken.STRING)) {
                    result.setCode(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "description", JsonToken.STRING)) {
                    result.setDescription(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "discountStringValue", JsonToken.STRING)) {
                    // The JSON key and the setter have different names: discountStringValue fills
                    // discountValue and stays text, so a value like "20%" is stored unchanged.
                    result.setDiscountValue(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "detailsUrl", JsonToken.STRING)) {
                    result.setDetailsUrl(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "endDate", JsonToken.STRING)) {
                    result.setEndDate(jsonReader.nextString());
                } else if (JsonUtil.canRead(jsonReader, nextName, "promotionImage", JsonToken.BEGIN_OBJECT)) {
                    Image image = new ImageParser().parse(jsonReader, false);
                    // A null image leaves the promotion without one, and PromotionsParser then
                    // leaves that promotion out of its list.
                    if (image != null)
                        result.setImage(image);
                } else if (JsonUtil.canRead(jsonReader, nextName, "productBanner", JsonToken.BEGIN_OBJECT)) {
                    Banner banner = new BannerParser().parse(jsonReader, false);
                    // Unlike the image, a missing or failed banner has no effect on whether
                    // PromotionsParser keeps the promotion.
                    if (banner != null)
                        result.setBanner(banner);
                } else jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            Logger.e(Log.getStackTraceString(e));
            // Any IOException nulls the whole promotion, even if most fields were already read.
            result = null;
        } finally {
            if (closeStream) {
                IOUtil.closeQuietly(jsonReader);
            }
        }

        return result;
    }

    @Override
    public Promotion parse(InputStream stream) {
        return parse(new JsonReader(new InputStreamReader(stream)), true);
    }
}
