/*
 * Shared helpers for the room-state tests: they seed houses and orders into the server under fixed
 * operator and store ids, find views in laid-out lists and view trees, and write a small PNG file.
 * order reads the house record for its houseId first, so house must have been called for that id
 * before it. Guests are passed flat, three strings per guest.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import standin.MerchantServer;

/** Records and look-ups the room-state and order tests share: houses of store s1, orders, card photos. */
public final class RoomStates {
    /**
     * Every seeded record carries these ids, so tests log in with them to see the data.
     */
    public static final String OP = "op1";
    public static final String STORE = "s1";

    private RoomStates() {
    }

    public static void house(MerchantServer server, String id, String name, String type) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("net_house_id", id);
        h.put("net_house_name", name);
        h.put("store_id", STORE);
        h.put("operator_id", OP);
        h.put("house_type", type);
        // The address is built from the id, e.g. h1 gives 北山街h1, so each house gets a distinct
        // one.
        h.put("net_house_addr", "北山街" + id);
        server.insert("house", h);
    }

    /** An order of the house from day in to day out, guests given as name, ID number, phone triples. */
    public static Map<String, Object> order(MerchantServer server, String id, String houseId, LocalDate in, LocalDate out,
                                            int state, String source, String... guests) {
        Map<String, Object> house = server.find("house", "net_house_id", houseId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", id);
        o.put("operator_id", OP);
        o.put("net_house_id", houseId);
        o.put("net_house_name", house.get("net_house_name"));
        o.put("net_house_addr", house.get("net_house_addr"));
        o.put("house_type", house.get("house_type"));
        o.put("store_id", STORE);
        // Check-in at 14:00 and check-out at 12:00 on the given days; the search test's 2 nights
        // come from these dates.
        o.put("check_in_date", in + " 14:00:00");
        o.put("check_out_date", out + " 12:00:00");
        // Integer division with the loop bound i + 2 < length keeps only whole triples: 7 strings
        // give 2 guests, with i = 0 and 3 and i = 6 skipped.
        o.put("check_peoples", guests.length / 3);
        o.put("order_income", "200");
        o.put("total_prices", "400");
        o.put("sources", source);
        o.put("order_states", state);
        o.put("is_pay", 0);
        // The order date is three days before check-in.
        o.put("order_date", in.minusDays(3) + " 10:00:00");
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = 0; i + 2 < guests.length; i += 3) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("order_id", id);
            g.put("reserve_name", guests[i]);
            g.put("reserve_id_type", "1");
            g.put("reserve_id_num", guests[i + 1]);
            g.put("reserve_phone", guests[i + 2]);
            users.add(g);
        }
        o.put("orderUserList", users);
        // The check-in test reads order_states from the returned map after the server has updated
        // it, so this must be the stored record itself.
        return server.insert("order", o);
    }

    /** The bound view of an adapter position (the list must have been laid out). */
    public static View boundRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null until the row at that position is bound, so callers wait on it.
        return holder == null ? null : holder.itemView;
    }

    /** The first view under root showing exactly this text. */
    public static TextView text(View root, String text) {
        // Depth-first in child index order, testing the root itself first; the text must match
        // exactly.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A card photo: a small PNG whose text chunks carry the printed name and number. */
    public static String cardPhoto(File dir, String name, String card) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The eight-byte PNG file signature.
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR for a 2x2 image with bit depth 8 and colour type 2, which is RGB.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(2).putInt(2).put((byte) 8).put((byte) 2).array());
        // iTXt layout: keyword, null, compression flag 0, method 0, empty language tag and
        // translated keyword each null-terminated, then the text, which is why five zero bytes
        // follow the keyword.
        chunk(png, "iTXt", ("name\0\0\0\0\0" + name).getBytes(StandardCharsets.UTF_8));
        chunk(png, "iTXt", ("card\0\0\0\0\0" + card).getBytes(StandardCharsets.UTF_8));
        Deflater deflater = new Deflater();
        // Raw image data is 2 rows of 7 zero bytes: one filter byte plus two 3-byte RGB pixels.
        deflater.setInput(new byte[2 * 7]);
        deflater.finish();
        byte[] data = new byte[64];
        // deflate returns the compressed length, which trims the 64-byte buffer to the bytes
        // actually written.
        chunk(png, "IDAT", java.util.Arrays.copyOf(data, deflater.deflate(data)));
        chunk(png, "IEND", new byte[0]);
        File file = new File(dir, "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        return file.getPath();
    }

    /**
     * Writes a chunk as big-endian length, type, data, then the CRC-32 over type and data, as PNG
     * requires.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
