package com.solromex.licensemanager;

import com.solromex.licensemanager.interfaces.Constants;
import com.solromex.licensemanager.interfaces.ILicenseFile;
import com.solromex.licensemanager.interfaces.ITransition;

/**
 * The Enum State.
 */
public enum State {

    /**
     * Mode not activated.
     */
    NOTACTIVATED("not activated"),

    /**
     * Mode Evaluation.
     */
    EVALUATION("evaluation"),

    /**
     * Mode Evaluation extended.
     */
    EXTENDED("extended"),

    /**
     * Mode grace.
     */
    GRACE("grace"),

    /**
     * Mode perpetual.
     */
    PERPETUAL("perpetual"),

    /**
     * Mode deactivated.
     */
    DEACTIVATED("deactivated"),

    /**
     * Mode corrupted.
     */
    CORRUPTED("corrupted"),

    /**
     * Mode time limited product.
     */
    TIMELIMITED("timelimited"),

    /**
     * multi-machine status
     * There is no machinecode associated to the current status.
     */
    MULTIMACHINE("multimachine");

    /**
     * The name.
     */
    private final String name;

    /**
     * The next steps.
     */
    private ITransition[] nextSteps;

    /**
     * User action name going to the next steps.
     */
    private String userActionName;


    /**
     * Instantiates a new state.
     * 
     * @param name the name
     */
    State(String name) {
        this.name = name;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set the next steps possibilities.
     * 
     * @param nextUserActionName the user action name
     * @param nextSteps the next steps
     */
    public void setNextSteps(String nextUserActionName, ITransition... nextSteps) {        
        this.userActionName = nextUserActionName;
        this.nextSteps = nextSteps;
    }

    /**
     * Get the next steps possibilities.
     * 
     * @return the next steps
     */
    public ITransition[] getNextSteps() {        
        return nextSteps;
    }

    /**
     * After that state is set, this the related user action name
     * @return the user action name going to this step
     */
    public String getUserActionName() {
        return userActionName;
    }

    /**
     * Compute the state checksum.
     * 
     * @return the int
     */
    public int computeCheckSum() {
        int cyphersum = 0;
        for (char c : this.name.toCharArray()) {
            cyphersum += c;
        }
        return cyphersum;
    }

    /**
     * Gets the state from its value.
     * 
     * @param value the value
     * 
     * @return the state parsed
     */
    public static State parse(String value) {
        for (State s : State.values()) {
            if (value.toLowerCase().equals(s.name)) {
                return s;
            }
        }
        return State.CORRUPTED;
    }

    /**
     * Detect if the state and fields are coherent.
     * 
     * @param file the license file
     * 
     * @return true, if successful
     */
    public static boolean checkConsistency(ILicenseFile file) {
        LicenseFile my = (LicenseFile) file;
        License l = my.getSolromexPXLicense();
        switch (l.getCondition().getState()) {
        case NOTACTIVATED:
            if (!State.notActivated(my)) {
                return false;
            }

            break;

        case EVALUATION:
        case EXTENDED:
            if (!State.notActivated(my)) {
                return false;
            }
            if (!State.checkExpiredDate(l)) {
                return false;
            }
            if (!State.checkLicenseAccepte(l)) {
                return false;
            }

            break;

        case GRACE:
            if (!State.notActivated(my)) {
                return false;
            }
            if (!State.checkExpiredDate(l)) {
                return false;
            }
            if (!State.checkLicenseAccepte(l)) {
                return false;
            }
            if (!State.checkOrderId(l)) {
                return false;
            }

            break;

        case PERPETUAL:
            if (!State.notActivated(my)) {
                return false;
            }
            if (State.checkExpiredDate(l)) {
                return false;
            }
            if (!State.checkLicenseAccepte(l)) {
                return false;
            }
            if (!State.checkOrderId(l)) {
                return false;
            }
            if (!State.checkUsage(l)) {
                return false;
            }
            if (!State.checkActivationKey(l)) {
                return false;
            }

            break;

        case DEACTIVATED:
            if (!State.notActivated(my)) {
                return false;
            }
            if (!State.checkLicenseAccepte(l)) {
                return false;
            }
            if (!State.checkOrderId(l)) {
                return false;
            }
            if (!State.checkUsage(l)) {
                return false;
            }

            // The activation key is expected to be unset in this state.
            if (State.checkActivationKey(l)) {
                return false;
            }

            break;

        case TIMELIMITED:
            if (!State.notActivated(my)) {
                return false;
            }
            if (!State.checkExpiredDate(l)) {
                return false;
            }
            if (!State.checkLicenseAccepte(l)) {
                return false;
            }
            if (!State.checkOrderId(l)) {
                return false;
            }
            if (!State.checkUsage(l)) {
                return false;
            }
            if (!State.checkActivationKey(l)) {
                return false;
            }

            break;

        case MULTIMACHINE:
            if (my.getCreationDate() == null) {
                return false;
            }
            if (l.getUser() == null) {
                return false;
            }
            if (!my.getMachineHash().equals(Constants.EMPTY_FIELD)) {
                return false;
            }
            if (!State.checkLicenseAccepte(l)) {
                return false;
            }
            if (!State.checkOrderId(l)) {
                return false;
            }
            if (State.checkUsage(l)) {
                return false;
            }

            // The activation key is expected to be unset in this state.
            if (State.checkActivationKey(l)) {
                return false;
            }

            break;

        case CORRUPTED:
            break;

        default:
            throw new UnsupportedOperationException();
        }
        return true;
    }

    /**
     * Check activation key.
     * 
     * @param l the l
     * 
     * @return true, if successful
     */
    private static boolean checkActivationKey(License l) {
        return !l.getActivationKey().toString().equals(Constants.EMPTY_FIELD);
    }

    /**
     * Check usage.
     * 
     * @param l the l
     * 
     * @return true, if successful
     */
    private static boolean checkUsage(License l) {
        if (l.getCondition().getUsage() != Usage.UNKNOWN) {
            return true;
        }
        return false;
    }

    /**
     * Check order id.
     * 
     * @param l the l
     * 
     * @return true, if successful
     */
    private static boolean checkOrderId(License l) {
        return !l.getOrderId().toString().equals(Constants.EMPTY_FIELD);
    }

    /**
     * Check user accepted the agreement.
     * 
     * @param l the l
     * 
     * @return true, if successful
     */
    private static boolean checkLicenseAccepte(License l) {
        return l.getLicenseAccepted();
    }

    /**
     * Check time expired date is set or not.
     * 
     * @param l the l
     * 
     * @return true, if successful
     */
    private static boolean checkExpiredDate(License l) {
        if (l.getExpireDate() != null) {
            return true;
        }
        return false;
    }

    /**
     * Not activated: all the fields are minimal,
     * user and date are filled, machinecode is not Constants.EMPTY_FIELD.
     * 
     * @param my the license file
     * 
     * @return true, if is not activated
     */
    private static boolean notActivated(LicenseFile my) {

        License l = my.getSolromexPXLicense();
        if (my.getCreationDate() == null) {
            return false;
        }
        if (l.getUser() == null) {
            return false;
        }
        if (my.getMachineHash().equals(Constants.EMPTY_FIELD)) {
            return false;
        }

        return true;
    }

    private static final State[] NOT_USER_UPDATABLE = {
                                               MULTIMACHINE,
                                               CORRUPTED };

    /**
     * Creates an array of all user updatable States
     * @return an array of State, with only user updatable States
     */
    public static State[] userUpdatableValues() {

        State[] all = State.values();
        State[] ret = new State[all.length - NOT_USER_UPDATABLE.length];

        int myRetPos = 0;
        User:
        for (State state : all) {
            for (State nonUserState : NOT_USER_UPDATABLE) {
                if (state.equals(nonUserState)) {
                    continue User;
                }
            }
            ret[myRetPos++] = state;
        }

        return ret;
    }
}
