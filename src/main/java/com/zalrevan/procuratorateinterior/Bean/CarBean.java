/*
 * Holds one vehicle's id, plate, brand, ownership type and engine displacement, with public fields
 * and plain accessors.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class CarBean {
    public long car_id; //☆车辆ID
    public String plates_num;//车牌号
    public String brand;//车辆品牌
    /**
     * car_type is an int code stored as given; no check keeps it within the three listed values.
     */
    public int car_type;//☆车辆类型 0=自备 1=备案制 2=租赁
    /**
     * The number and its unit live in separate fields, so a displacement is complete only when
     * both are read; as a float, a value like 1.6 is held approximately.
     */
    public float displacement;//数值：排量
    public String displacement_unit;//单位：排量单位
    public long getCar_id() {
        return car_id;
    }

    public void setCar_id(long car_id) {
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
}
