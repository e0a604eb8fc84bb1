/*
 * Holds a licensee's contact details: six text fields fixed at construction plus one mutable flag
 * recording whether the details were sent on. computeCheckSum adds up the character codes of every
 * text field plus a term for the flag. prettyprint writes the fields as labelled lines, and
 * toString uses it. toLicenseeName builds the displayed licensee name. equals and hashCode compare
 * only the six text fields, so the flag never affects equality.
 */
package com.solromex.licensemanager;

/**
 * The Class User describes a licensee.
 */
public final class User {

    /**
     * Gives the no-argument constructor one shared empty value for all six text fields.
     */
    private static final String EMPTY_STRING = "".intern();
    /**
     * The first name.
     */
    private final String firstName;

    /**
     * The last name.
     */
    private final String lastName;

    /**
     * The company.
     */
    private final String company;

    /**
     * The job title.
     */
    private final String jobTitle;

    /**
     * The email address of the user.
     */
    private final String email;

    /**
     * The business phone number.
     */
    private final String phoneNumber;

    /**
     * Indicated if the user contact details are already sent to Solromex.
     */
    private boolean sentToSolromex;

    public User() {
        // Passing "false" through the String constructor leaves the flag unset.
        this(EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING, "false");
    }

    public User(String userFirstName, String userLastName, String userCompany, String userJobTitle, String userEmail,
            String userPhoneNumber, String userSendToSolromex) {
        this.company = userCompany;
        this.email = userEmail;
        this.firstName = userFirstName;
        this.jobTitle = userJobTitle;
        this.lastName = userLastName;
        this.phoneNumber = userPhoneNumber;
        // Only the exact lowercase text "true" sets the flag; "TRUE", "yes" or "" all give false.
        // A null argument throws NullPointerException here.
        this.sentToSolromex = userSendToSolromex.equals("true");
    }

    public User(String userFirstName, String userLastName, String userCompany, String userJobTitle, String userEmail,
            String userPhoneNumber, boolean userSendToSolromex) {
        this.company = userCompany;
        this.email = userEmail;
        this.firstName = userFirstName;
        this.jobTitle = userJobTitle;
        this.lastName = userLastName;
        this.phoneNumber = userPhoneNumber;
        this.sentToSolromex = userSendToSolromex;
    }

    public User createCopy() {
        // Goes through the boolean constructor, so the flag is copied as is rather than re-parsed
        // from text.
        return new User(this.firstName, this.lastName, this.company, this.jobTitle, this.email, this.phoneNumber, this.sentToSolromex);
    }

    /**
     * Adds the UTF-16 code of each char, so "Ab" gives 65 + 98 = 163 and an empty string gives 0.
     * A null field throws NullPointerException.
     */
    private final int computeCheckSum(String value) {
        int cyphersum = 0;
        for (char c : value.toCharArray()) {
            cyphersum += c;
        }
        return cyphersum;
    }

    /**
     * Compute the user checksum.
     */
    protected final int computeCheckSum() {
        int firstName_hash = computeCheckSum(this.firstName);
        int lastName_hash = computeCheckSum(this.lastName);
        int company_hash = computeCheckSum(this.company);
        int jobTitle_hash = computeCheckSum(this.jobTitle);
        int email_hash = computeCheckSum(this.email);
        int phoneNumber_hash = computeCheckSum(this.phoneNumber);
        // The flag is inverted: a sent user adds 0 and an unsent user adds 1, so the total moves
        // by exactly one when the flag changes.
        int sentToSolromex_hash =  (this.sentToSolromex == true ? 0 : 1);

        // The sum ignores which field holds which text, so swapping first and last names gives the
        // same checksum. Very long fields can overflow int and wrap around without error.
        return firstName_hash + lastName_hash + company_hash + jobTitle_hash + email_hash + phoneNumber_hash + sentToSolromex_hash; 
    }

    /**
     * Human readable representation of a user.
     * 
     * @param sb the string builder
     */
    public final void prettyprint(StringBuffer sb) {
        // Writes one "Label=value" line per field in a fixed order. A null field appears as the
        // text "null".
        sb.append("FirstName=" + this.firstName + "\n");
        sb.append("LastName=" + this.lastName + "\n");
        sb.append("Company=" + this.company + "\n");
        sb.append("JobTitle=" + this.jobTitle + "\n");
        sb.append("Email=" + this.email + "\n");
        sb.append("OfficePhone=" + this.phoneNumber + "\n");
        sb.append("SendToSolromex=" + this.sentToSolromex + "\n");
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        this.prettyprint(sb);
        return sb.toString();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCompany() {
        return company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
    /**
     * Convert a set of name in license names
     * @param firstName
     * @param lastName
     * @param company
     * @return a license name: [FirstName LastName] or [FirstName LastName (Company)]
     */
    public static String toLicenseeName(String firstName, String lastName, String company) {
        // Example: ("F", "L", "C") gives "F L (C)", and ("F", "L", "") gives "F L".
        StringBuilder ret = new StringBuilder();
        ret.append(firstName);
        ret.append(" ");
        ret.append(lastName);
        // Only an empty company drops the parentheses. A null company throws NullPointerException
        // instead.
        if (company.length() != 0) {
            ret.append(" (");
            ret.append(company);
            ret.append(')');
        }

        return ret.toString();
    }

    /**
     * Convert user data as a license name
     * @return a license name: [FirstName LastName] or [FirstName LastName (Company)]
     */
    public String toLicenseeName() {
        return toLicenseeName(firstName, lastName, company);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier fold over the same six fields that equals checks, so
        // equal users always hash alike. Null fields count as 0, which keeps this method safe when
        // fields are null, unlike computeCheckSum.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((company == null) ? 0 : company.hashCode());
        result = prime * result + ((email == null) ? 0 : email.hashCode());
        result = prime * result + ((firstName == null) ? 0 : firstName.hashCode());
        result = prime * result + ((jobTitle == null) ? 0 : jobTitle.hashCode());
        result = prime * result + ((lastName == null) ? 0 : lastName.hashCode());
        result = prime * result + ((phoneNumber == null) ? 0 : phoneNumber.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Because the class is final, this instanceof check cannot let a subclass make equality
        // asymmetric.
        if (!(obj instanceof User)) {
            return false;
        }
        User other = (User) obj;
        if (company == null) {
            if (other.company != null) {
                return false;
            }
        } else if (!company.equals(other.company)) {
            return false;
        }
        if (email == null) {
            if (other.email != null) {
                return false;
            }
        } else if (!email.equals(other.email)) {
            return false;
        }
        if (firstName == null) {
            if (other.firstName != null) {
                return false;
            }
        } else if (!firstName.equals(other.firstName)) {
            return false;
        }
        if (jobTitle == null) {
            if (other.jobTitle != null) {
                return false;
            }
        } else if (!jobTitle.equals(other.jobTitle)) {
            return false;
        }
        if (lastName == null) {
            if (other.lastName != null) {
                return false;
            }
        } else if (!lastName.equals(other.lastName)) {
            return false;
        }
        if (phoneNumber == null) {
            if (other.phoneNumber != null) {
                return false;
            }
        } else if (!phoneNumber.equals(other.phoneNumber)) {
            return false;
        }
        return true;
    }

    public boolean isSendToSolromex() {
        return sentToSolromex;
    }

    /**
     * This is the only field that can change after construction. equals and hashCode ignore it, so
     * changing it keeps a User stored in hash-based collections findable, but it changes
     * computeCheckSum by one.
     */
    public void setSentToSolromex(boolean sent) {
        sentToSolromex = sent;
    }


}
