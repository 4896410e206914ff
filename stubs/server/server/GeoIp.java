// Stands in for the public IP-lookup services CheckRegionUtils asks (a CDN's /cdn-cgi/trace, ip-api's
// /json, my-ip's /v2/ip.json, and the plain-text /ip): each answers, in its own reply format, the
// caller's address and the country (and time zone) data/geoip.json gives it.
package server;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoIp {
    /** {cidr, country, timezone} per IPv4 range. */
    private final List<Object> ranges;

    public GeoIp(List<Object> ranges) {
        this.ranges = ranges;
    }

    /** The range of data/geoip.json that holds this IPv4 address, or null. */
    Map<String, Object> lookup(String ip) {
        long addr = ipv4(ip);
        for (Object o : ranges) {
            Map<String, Object> m = Json.obj(o);
            String[] cidr = String.valueOf(m.get("cidr")).split("/");
            int bits = Integer.parseInt(cidr[1]);
            long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
            if (addr >= 0 && (addr & mask) == (ipv4(cidr[0]) & mask)) return m;
        }
        return null;
    }

    private static long ipv4(String ip) {
        String[] p = ip.split("\\.");
        if (p.length != 4) return -1;
        long a = 0;
        for (String x : p) a = a << 8 | Integer.parseInt(x);
        return a;
    }

    Reply handle(String path, Req r) {
        String ip = r.remote;
        Map<String, Object> g = lookup(ip);
        switch (path) {
            case "/ip":
                return text(ip + "\n");
            case "/cdn-cgi/trace":
                return text("ip=" + ip + (g == null ? "" : "\nloc=" + g.get("country")) + "\n");
            case "/json": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", g == null ? "fail" : "success");
                if (g != null) {
                    m.put("countryCode", g.get("country"));
                    m.put("timezone", g.get("timezone"));
                }
                m.put("query", ip);
                return Reply.json(200, m);
            }
            case "/v2/ip.json": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("success", g != null);
                m.put("ip", ip);
                if (g != null) {
                    m.put("country", Collections.singletonMap("code", g.get("country")));
                    m.put("timeZone", g.get("timezone"));
                }
                return Reply.json(200, m);
            }
            default:
                return null;
        }
    }

    private static Reply text(String body) {
        Reply r = new Reply();
        r.type = "text/plain; charset=utf-8";
        r.body = body.getBytes(StandardCharsets.UTF_8);
        return r;
    }
}
