/*
 * Models a response record in four nested levels: a top-level status, message, transaction id and
 * counts, a REWARDCOUNT list of city and count pairs, and a RESPONSE list of per-entry results.
 * Each entry holds UNIT, SEC and NO strings and one LANDREGBean, which holds date, reason, area,
 * value, location and coordinate fields plus an OTHERREG list of number, category and content
 * strings. Every class only stores and returns values through getters and setters, with no
 * validation or conversion.
 */
package com.lanvitec.cn_taiwan.bean;

import java.util.List;

public class LandInfoBean {

    /**
     * STATUS, RETURNROWS and QUANTITY default to 0 when never set, which reads the same as a real
     * zero. Unlike LandInfo2, this class has no PRICE field, and it adds REWARDCOUNT.
     */
    private int STATUS;
    private Object MESSAGE;
    private String TRANSACTIONID;
    private int RETURNROWS;
    private int QUANTITY;
    /**
     * Both lists are null until set and are returned as the same instances, so a caller that edits
     * a returned list edits this object.
     */
    private List<REWARDCOUNTBean> REWARDCOUNT;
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

    public List<REWARDCOUNTBean> getREWARDCOUNT() {
        return REWARDCOUNT;
    }

    public void setREWARDCOUNT(List<REWARDCOUNTBean> REWARDCOUNT) {
        this.REWARDCOUNT = REWARDCOUNT;
    }

    public List<RESPONSEBean> getRESPONSE() {
        return RESPONSE;
    }

    public void setRESPONSE(List<RESPONSEBean> RESPONSE) {
        this.RESPONSE = RESPONSE;
    }

    /**
     * A city with its count; Count is an int, so a missing value reads as 0.
     */
    public static class REWARDCOUNTBean {

        private String City;
        private int Count;

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }
    }

    /**
     * This type is separate from LandInfo2.RESPONSEBean despite the same simple name. Both carry
     * UNIT, SEC and NO, but this one nests a LANDREGBean, so an import must name the right outer
     * class.
     */
    public static class RESPONSEBean {

        private String UNIT;
        private String SEC;
        private String NO;
        private LANDREGBean LANDREG;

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

        public LANDREGBean getLANDREG() {
            return LANDREG;
        }

        public void setLANDREG(LANDREGBean LANDREG) {
            this.LANDREG = LANDREG;
        }

        /**
         * Holds one entry's details. RDATE, AREA, ALVALUE and ALPRICE are kept as text, so a
         * caller must parse any date or number itself. ZONING, LCLASS, both coordinates, MAPSHEET
         * and BUILDINGCOUNT are typed Object, so their runtime type must be checked before use.
         */
        public static class LANDREGBean {

            private String RDATE;
            private String REASON;
            private String AREA;
            private Object ZONING;
            private Object LCLASS;
            private String ALVALUE;
            private String ALPRICE;
            private String COUNTY;
            private String DISTRICT;
            /**
             * Both coordinates are Object, not numbers, so building a numeric position from them
             * needs a type check or parse by the caller.
             */
            private Object Y_COORDINATE;
            private Object X_COORDINATE;
            private Object MAPSHEET;
            private Object BUILDINGCOUNT;
            /**
             * OTHERREG is null when never set, so code that loops over it needs a null check
             * first.
             */
            private List<OTHERREGBean> OTHERREG;

            public String getRDATE() {
                return RDATE;
            }

            public void setRDATE(String RDATE) {
                this.RDATE = RDATE;
            }

            public String getREASON() {
                return REASON;
            }

            public void setREASON(String REASON) {
                this.REASON = REASON;
            }

            public String getAREA() {
                return AREA;
            }

            public void setAREA(String AREA) {
                this.AREA = AREA;
            }

            public Object getZONING() {
                return ZONING;
            }

            public void setZONING(Object ZONING) {
                this.ZONING = ZONING;
            }

            public Object getLCLASS() {
                return LCLASS;
            }

            public void setLCLASS(Object LCLASS) {
                this.LCLASS = LCLASS;
            }

            public String getALVALUE() {
                return ALVALUE;
            }

            public void setALVALUE(String ALVALUE) {
                this.ALVALUE = ALVALUE;
            }

            public String getALPRICE() {
                return ALPRICE;
            }

            public void setALPRICE(String ALPRICE) {
                this.ALPRICE = ALPRICE;
            }

            public String getCOUNTY() {
                return COUNTY;
            }

            public void setCOUNTY(String COUNTY) {
                this.COUNTY = COUNTY;
            }

            public String getDISTRICT() {
                return DISTRICT;
            }

            public void setDISTRICT(String DISTRICT) {
                this.DISTRICT = DISTRICT;
            }

            public Object getY_COORDINATE() {
                return Y_COORDINATE;
            }

            public void setY_COORDINATE(Object Y_COORDINATE) {
                this.Y_COORDINATE = Y_COORDINATE;
            }

            public Object getX_COORDINATE() {
                return X_COORDINATE;
            }

            public void setX_COORDINATE(Object X_COORDINATE) {
                this.X_COORDINATE = X_COORDINATE;
            }

            public Object getMAPSHEET() {
                return MAPSHEET;
            }

            public void setMAPSHEET(Object MAPSHEET) {
                this.MAPSHEET = MAPSHEET;
            }

            public Object getBUILDINGCOUNT() {
                return BUILDINGCOUNT;
            }

            public void setBUILDINGCOUNT(Object BUILDINGCOUNT) {
                this.BUILDINGCOUNT = BUILDINGCOUNT;
            }

            public List<OTHERREGBean> getOTHERREG() {
                return OTHERREG;
            }

            public void setOTHERREG(List<OTHERREGBean> OTHERREG) {
                this.OTHERREG = OTHERREG;
            }

            /**
             * One entry of OTHERREG, made of three strings kept as given; NUMBER is held as text,
             * so leading zeros or non-digit characters survive.
             */
            public static class OTHERREGBean {

                private String NUMBER;
                private String CATEGORY;
                private String CONTENT;

                public String getNUMBER() {
                    return NUMBER;
                }

                public void setNUMBER(String NUMBER) {
                    this.NUMBER = NUMBER;
                }

                public String getCATEGORY() {
                    return CATEGORY;
                }

                public void setCATEGORY(String CATEGORY) {
                    this.CATEGORY = CATEGORY;
                }

                public String getCONTENT() {
                    return CONTENT;
                }

                public void setCONTENT(String CONTENT) {
                    this.CONTENT = CONTENT;
                }
            }
        }
    }
}
