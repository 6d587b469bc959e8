/*
 * Models a response record with a status, a message, a transaction id, row and quantity counts, a
 * price and a list of per-entry results, nested three levels deep. Each level is a static nested
 * class with only private fields and matching getters and setters, so whatever fills it sets
 * values field by field, and nothing is checked or derived. A RESPONSEBean entry carries UNIT, SEC
 * and NO strings plus one RALIDBean, whose fields hold further strings, untyped objects and an
 * untyped list.
 */
package com.lanvitec.cn_taiwan.bean;

import java.util.List;

public class LandInfo2 {

    /**
     * STATUS, RETURNROWS, QUANTITY and PRICE are ints that start at 0, so an unset value cannot be
     * told apart from a real zero.
     */
    private int STATUS;
    /**
     * MESSAGE is typed Object, so a caller must check its runtime type before treating it as text.
     */
    private Object MESSAGE;
    private String TRANSACTIONID;
    private int RETURNROWS;
    private int QUANTITY;
    private int PRICE;
    /**
     * RESPONSE stays null until set, and the getter returns the stored list itself, so a caller
     * that edits the list edits this object.
     */
    private List<RESPONSEBean> RESPONSE;

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public Object getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(Object MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getTRANSACTIONID() {
        return TRANSACTIONID;
    }

    public void setTRANSACTIONID(String TRANSACTIONID) {
        this.TRANSACTIONID = TRANSACTIONID;
    }

    public int getRETURNROWS() {
        return RETURNROWS;
    }

    public void setRETURNROWS(int RETURNROWS) {
        this.RETURNROWS = RETURNROWS;
    }

    public int getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(int QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public int getPRICE() {
        return PRICE;
    }

    public void setPRICE(int PRICE) {
        this.PRICE = PRICE;
    }

    public List<RESPONSEBean> getRESPONSE() {
        return RESPONSE;
    }

    public void setRESPONSE(List<RESPONSEBean> RESPONSE) {
        this.RESPONSE = RESPONSE;
    }

    /**
     * One entry of RESPONSE: three plain strings and the nested RALID object, which is null when
     * it was never set.
     */
    public static class RESPONSEBean {

        private String UNIT;
        private String SEC;
        private String NO;
        private RALIDBean RALID;

        public String getUNIT() {
            return UNIT;
        }

        public void setUNIT(String UNIT) {
            this.UNIT = UNIT;
        }

        public String getSEC() {
            return SEC;
        }

        public void setSEC(String SEC) {
            this.SEC = SEC;
        }

        public String getNO() {
            return NO;
        }

        public void setNO(String NO) {
            this.NO = NO;
        }

        public RALIDBean getRALID() {
            return RALID;
        }

        public void setRALID(RALIDBean RALID) {
            this.RALID = RALID;
        }

        /**
         * Detail object of one entry; the string fields are stored exactly as given, while AA21,
         * AA22, AA23 and BUILDINGCOUNT are Object, so reading them needs a cast or type check.
         */
        public static class RALIDBean {

            private String AA10;
            private String AA05;
            private String AA06;
            private String AA11;
            private String AA12;
            private String AA17;
            private String AA46;
            private String AA45;
            private String AA16;
            private Object AA21;
            private Object AA22;
            private Object AA23;
            private Object BUILDINGCOUNT;
            /**
             * Because of the wildcard type, the list from getRGALL yields elements only as Object
             * and accepts no added element except null; to change the list, pass a new one to
             * setRGALL.
             */
            private List<?> RGALL;

            public String getAA10() {
                return AA10;
            }

            public void setAA10(String AA10) {
                this.AA10 = AA10;
            }

            public String getAA05() {
                return AA05;
            }

            public void setAA05(String AA05) {
                this.AA05 = AA05;
            }

            public String getAA06() {
                return AA06;
            }

            public void setAA06(String AA06) {
                this.AA06 = AA06;
            }

            public String getAA11() {
                return AA11;
            }

            public void setAA11(String AA11) {
                this.AA11 = AA11;
            }

            public String getAA12() {
                return AA12;
            }

            public void setAA12(String AA12) {
                this.AA12 = AA12;
            }

            public String getAA17() {
                return AA17;
            }

            public void setAA17(String AA17) {
                this.AA17 = AA17;
            }

            public String getAA46() {
                return AA46;
            }

            public void setAA46(String AA46) {
                this.AA46 = AA46;
            }

            public String getAA45() {
                return AA45;
            }

            public void setAA45(String AA45) {
                this.AA45 = AA45;
            }

            public String getAA16() {
                return AA16;
            }

            public void setAA16(String AA16) {
                this.AA16 = AA16;
            }

            public Object getAA21() {
                return AA21;
            }

            public void setAA21(Object AA21) {
                this.AA21 = AA21;
            }

            public Object getAA22() {
                return AA22;
            }

            public void setAA22(Object AA22) {
                this.AA22 = AA22;
            }

            public Object getAA23() {
                return AA23;
            }

            public void setAA23(Object AA23) {
                this.AA23 = AA23;
            }

            public Object getBUILDINGCOUNT() {
                return BUILDINGCOUNT;
            }

            public void setBUILDINGCOUNT(Object BUILDINGCOUNT) {
                this.BUILDINGCOUNT = BUILDINGCOUNT;
            }

            public List<?> getRGALL() {
                return RGALL;
            }

            public void setRGALL(List<?> RGALL) {
                this.RGALL = RGALL;
            }
        }
    }
}
