/*
 * Holds a vehicle with the same fields as CarBean plus whether it has been allocated, but with
 * private fields reachable only through accessors.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class CarInfoBean {
    /**
     * car_id is an int here but a long in CarBean, so moving an id from a CarBean needs a
     * narrowing cast, which would lose values above Integer.MAX_VALUE.
     */
    private int car_id;
    private String plates_num;
    private String brand;
    private int car_type;
    private float displacement;
    private String displacement_unit;
    /**
     * A new instance has is_distribution 0, which reads as not allocated under the listed codes
     * until it is set.
     */
    private int is_distribution;//是否已配发 0=否 1=是

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getPlates_num() {
        return plates_num;
    }

    public void setPlates_num(String plates_num) {
        this.plates_num = plates_num;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public float getDisplacement() {
        return displacement;
    }

    public void setDisplacement(float displacement) {
        this.displacement = displacement;
    }

    public String getDisplacement_unit() {
        return displacement_unit;
    }

    public void setDisplacement_unit(String displacement_unit) {
        this.displacement_unit = displacement_unit;
    }

    public int getIs_distribution() {
        return is_distribution;
    }

    public void setIs_distribution(int is_distribution) {
        this.is_distribution = is_distribution;
    }
}
