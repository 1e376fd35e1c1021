/*
 * Response whose payload is one CorporateInfo, reached through a plain getter and setter. The
 * nested CorporateInfo pairs a current corporate name with a boolean flag and a second name, each
 * stored and returned unchanged by its accessor pair.
 */
package unnamed;

import java.io.Serializable;

public class CorporateResponse extends ServerResponse {

    private CorporateInfo response;


    public CorporateInfo getResponse() {
        return response;
    }

    public void setResponse(CorporateInfo response) {
        this.response = response;
    }


    /**
     * Static nested, so it can be created without an enclosing CorporateResponse, and Serializable
     * for standard Java serialization.
     */
    public static class CorporateInfo implements Serializable{
        private String currentCorporateName;
        private boolean isBBLCorporate;
        private String BBLCorporateName;


        public String getCurrentCorporateName() {
            return currentCorporateName;
        }

        public String getBBLCorporateName() {
            return BBLCorporateName;
        }

        public boolean isBBLCorporate() {
            return isBBLCorporate;
        }

        /**
         * Writes the isBBLCorporate field, which isBBLCorporate() reads back; the accessor names
         * drop the field's "is" prefix.
         */
        public void setBBLCorporate(boolean BBLCorporate) {
            isBBLCorporate = BBLCorporate;
        }

        public void setCurrentCorporateName(String currentCorporateName) {
            this.currentCorporateName = currentCorporateName;
        }

        public void setBBLCorporateName(String BBLCorporateName) {
            this.BBLCorporateName = BBLCorporateName;
        }
    }
}
