/*
 * Loads the properties file at the location and rebuilds each license by its index i from the keys
 * "license.i." plus each name in LICENSE_FIELDS. The values go, in field order, into Software,
 * User and Condition. Then the file-wide values are read. Any failure, from a missing file to a
 * bad number, a missing key or an unknown enum name, is wrapped in LicenseInvalid.
 */
package com.solromex.licensemanager;

import com.solromex.licensemanager.exception.LicenseInvalid;
import com.solromex.licensemanager.interfaces.IParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Reads the license file that LicenseFile.cryptAndwrite writes.
 */
class LicenseParser implements IParser {

    /** The fields of each license, in the order that LicenseFile writes them. */
    static final String[] LICENSE_FIELDS = { "software.name", "software.code", "software.value", "user.firstName",
            "user.lastName", "user.company", "user.jobTitle", "user.email", "user.phoneNumber", "user.sentToSolromex",
            "usage", "mode", "state", "expireDate", "orderId", "nbProcess", "activationKey", "accepted" };

    private final String location;

    LicenseParser(String location) {
        this.location = location;
    }

    public LicenseFile parse() throws LicenseInvalid {
        try {
            Properties p = new Properties();
            try (Reader reader = new FileReader(location)) {
                p.load(reader);
            }
            List<License> licenses = new ArrayList<License>();
            // The count is parsed again on each pass. A missing count throws
            // NumberFormatException, which ends up wrapped in LicenseInvalid.
            for (int i = 0; i < Integer.parseInt(p.getProperty("licenses")); i++) {
                String[] v = new String[LICENSE_FIELDS.length];
                for (int j = 0; j < v.length; j++) {
                    // A missing key gives null here, which fails later only where a constructor or
                    // valueOf needs a value.
                    v[j] = p.getProperty("license." + i + "." + LICENSE_FIELDS[j]);
                }
                // Usage.valueOf and Mode.valueOf need the exact constant name, as written by
                // name(). Any other text throws IllegalArgumentException.
                licenses.add(new License(new Software(v[0], v[1], v[2]), new User(v[3], v[4], v[5], v[6], v[7], v[8],
                        v[9]), new Condition(Usage.valueOf(v[10]), Mode.valueOf(v[11]), State.parse(v[12]), v[13],
                        v[14], v[15], v[16]), v[17]));
            }
            LicenseFile file = new LicenseFile(Integer.parseInt(p.getProperty("checkSum")),
                    p.getProperty("lmVersion"), new Date(Long.parseLong(p.getProperty("creationDate"))),
                    p.getProperty("machineHash"), licenses, Integer.parseInt(p.getProperty("installNumber")), null);
            // Set so that cryptAndwrite() writes the file back to the place it was read from.
            file.location = location;
            return file;
        } catch (Exception e) {
            throw new LicenseInvalid(e);
        }
    }
}
