/*
 * Builds and migrates the app's local SQLite database through Android's SQLiteOpenHelper. onCreate
 * first runs the user_info statement and then calls createTables. createTables executes create
 * statements supplied by other classes, defines weight_table, province and city itself, and seeds
 * first_login, province and city with fixed rows. onUpgrade handles any stored version below 25:
 * it drops fourteen named tables, calls the same createTables, and then reads the stored CREATE
 * text of the kept user_info table to add two columns it may lack. The literal 25 in the
 * constructor and in onUpgrade's test must change together.
 */
package com.solrania.leamon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.d.content.ContentFacade;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.notice.NoticeFacade;
import com.solrania.leamon.entity.ArticleComment;

/**
 * Owns the solrania.db schema. Creation builds every table and seeds the fixed province and city
 * lists. An upgrade from any version below 25 drops and rebuilds the listed tables, but keeps
 * user_info and only adds columns to it.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only a Context is needed. The SQLiteOpenHelper superclass opens the file lazily, so building
     * this object touches no file until a database is first requested. The null factory means the
     * default cursor type is used for queries.
     */
    DatabaseHelper(Context context) {
        // The database file is solrania.db at schema version 25. SQLiteOpenHelper calls onCreate
        // when the file has no tables yet, and onUpgrade when the stored version is lower than 25.
        // The branch in onUpgrade is keyed to this same 25.
        super(context, "solrania.db", null, 25);
    }

    /**
     * Builds the statement by plain concatenation with no quoting, so the argument is inserted
     * as-is as the table name, and a null argument yields the text DROP TABLE IF EXISTS null.
     * onUpgrade passes only fixed literals. IF EXISTS lets the statement succeed when the table is
     * absent, for example when an older file never had one of the listed tables.
     */
    public String dropTableSql(String table) {
        // Example: dropTableSql("notice") returns DROP TABLE IF EXISTS notice, which execSQL runs
        // as one statement.
        return "DROP TABLE IF EXISTS " + table;
    }

    /**
     * Runs every create and seed statement in one fixed sequence on the handle it is given.
     * onCreate and onUpgrade both call it, and both do so only while the seeded tables are absent.
     * When it is called from onCreate, an exception escapes SQLiteOpenHelper's creation
     * transaction, and the partly built schema is rolled back.
     */
    public void createTables(SQLiteDatabase db) {
        // Whatever RequestManager.createThirdPartyLoginTableSql returns is executed as one complete
        // SQL statement. It runs before any table below is created, and an exception from it stops
        // the whole method.
        db.execSQL(RequestManager.createThirdPartyLoginTableSql());
        // 创建称重数据结果表
        StringBuilder weightTableBuilder = new StringBuilder();
        // The create text is assembled fragment by fragment. Every column fragment except timelock
        // ends in a comma, so a new column goes before the timelock line or must bring its own
        // leading comma.
        weightTableBuilder.append("create table if not exists weight_table(");
        // No primary key or unique constraint is declared, so the table accepts any number of
        // identical rows for the same user_id and date.
        weightTableBuilder.append("user_id int,");
        weightTableBuilder.append("date varchar,");
        weightTableBuilder.append("datainfo varchar,");
        // weight and bmi are declared real, so SQLite's REAL affinity stores them as
        // floating-point values, such as 62.5 for weight.
        weightTableBuilder.append("weight real,");
        weightTableBuilder.append("bmi real,");
        // send, type and timelock have no default, so a column left out of an insert is stored as
        // NULL.
        weightTableBuilder.append("send int,");
        weightTableBuilder.append("type int,");
        weightTableBuilder.append("timelock int");
        weightTableBuilder.append(")");
        // The finished text reads create table if not exists weight_table(user_id int, ...
        // timelock int). On an existing table it changes nothing. A changed column list therefore
        // reaches an upgraded device only because onUpgrade drops weight_table before calling this
        // method.
        db.execSQL(weightTableBuilder.toString());
        // This and the next four statements come from other classes and run in this order. Each
        // string must be one complete statement, because SQLiteDatabase.execSQL runs a single
        // statement.
        db.execSQL(FriendInfoFacade.getCreateTableSql());
        db.execSQL(ArticleManager.getCreateTableSql());
        db.execSQL(ArticleComment.getCreateTableSql());
        db.execSQL(NoticeFacade.getCreateTableSql());
        db.execSQL(DeviceFacade.getCreateTableSql());
        // The string from RequestManager.createFirstLoginTableSql is likewise executed as a SQL
        // statement, and its position ahead of the first_login insert is kept.
        db.execSQL(RequestManager.createFirstLoginTableSql());
        // The insert names no columns, so it succeeds only while first_login has exactly two
        // columns. The text values '1' and '0' are stored according to those columns' declared
        // affinity, and each call adds one more row.
        db.execSQL("INSERT INTO  first_login  VALUES ('1','0')");
        // The four statements from ContentFacade run last among the delegated ones. Any of them
        // failing stops the method before the province and city tables exist.
        db.execSQL(ContentFacade.getTimelockTableSql());
        db.execSQL(ContentFacade.getActiveTableSql());
        db.execSQL(ContentFacade.getTopicTableSql());
        db.execSQL(ContentFacade.getCategoryTableSql());

        // 省
        db.execSQL("create table if not exists province (" //
                + "row integer primary key, name text" + ");");
        // These 34 inserts give province rows 1 to 34 with no gaps. row is declared integer
        // primary key, so SQLite uses it as the rowid, and integer affinity stores the quoted '1'
        // as the integer 1. city.province_id refers to these row numbers.
        db.execSQL("INSERT INTO  province  VALUES ('1', '北京')");
        db.execSQL("INSERT INTO  province  VALUES ('2', '天津')");
        db.execSQL("INSERT INTO  province  VALUES ('3', '上海')");
        db.execSQL("INSERT INTO  province  VALUES ('4', '重庆')");
        db.execSQL("INSERT INTO  province  VALUES ('5', '河北')");
        db.execSQL("INSERT INTO  province  VALUES ('6', '山西')");
        db.execSQL("INSERT INTO  province  VALUES ('7', '台湾')");
        db.execSQL("INSERT INTO  province  VALUES ('8', '辽宁')");
        db.execSQL("INSERT INTO  province  VALUES ('9', '吉林')");
        db.execSQL("INSERT INTO  province  VALUES ('10', '黑龙江')");
        db.execSQL("INSERT INTO  province  VALUES ('11', '江苏')");
        db.execSQL("INSERT INTO  province  VALUES ('12', '浙江')");
        db.execSQL("INSERT INTO  province  VALUES ('13', '安徽')");
        db.execSQL("INSERT INTO  province  VALUES ('14', '福建')");
        db.execSQL("INSERT INTO  province  VALUES ('15', '江西')");
        db.execSQL("INSERT INTO  province  VALUES ('16', '山东')");
        db.execSQL("INSERT INTO  province  VALUES ('17', '河南')");
        db.execSQL("INSERT INTO  province  VALUES ('18', '湖北')");
        db.execSQL("INSERT INTO  province  VALUES ('19', '湖南')");
        db.execSQL("INSERT INTO  province  VALUES ('20', '广东')");
        db.execSQL("INSERT INTO  province  VALUES ('21', '甘肃')");
        db.execSQL("INSERT INTO  province  VALUES ('22', '四川')");
        db.execSQL("INSERT INTO  province  VALUES ('23', '贵州')");
        db.execSQL("INSERT INTO  province  VALUES ('24', '海南')");
        db.execSQL("INSERT INTO  province  VALUES ('25', '云南')");
        db.execSQL("INSERT INTO  province  VALUES ('26', '青海')");
        db.execSQL("INSERT INTO  province  VALUES ('27', '陕西')");
        db.execSQL("INSERT INTO  province  VALUES ('28', '广西')");
        db.execSQL("INSERT INTO  province  VALUES ('29', '西藏')");
        db.execSQL("INSERT INTO  province  VALUES ('30', '宁夏')");
        db.execSQL("INSERT INTO  province  VALUES ('31', '新疆')");
        db.execSQL("INSERT INTO  province  VALUES ('32', '内蒙')");
        db.execSQL("INSERT INTO  province  VALUES ('33', '澳门')");
        db.execSQL("INSERT INTO  province  VALUES ('34', '香港')");

        // 市
        db.execSQL("CREATE TABLE if not exists city (" //
                + "row integer primary key, city_index integer , province_id integer, name text" + ");");
        // Provinces 1 to 4 get one city each. In those rows the city row equals its province_id,
        // city_index is 1, and the city name equals the province name.
        db.execSQL("INSERT INTO  city  VALUES ('1','1','1','北京')");
        db.execSQL("INSERT INTO  city  VALUES ('2','1','2','天津')");
        db.execSQL("INSERT INTO  city  VALUES ('3','1','3','上海')");
        db.execSQL("INSERT INTO  city  VALUES ('4','1','4','重庆')");
        // From here each province's cities form one contiguous run of rows, and city_index
        // restarts at 1 for each province. Province 5 spans rows 5 to 15 with city_index 1 to 11.
        // Row 16 therefore starts province 6 at city_index 1, because 15 earlier cities + 1 = 16.
        db.execSQL("INSERT INTO  city  VALUES ('5','1','5','石家庄')");
        db.execSQL("INSERT INTO  city  VALUES ('6','2','5','唐山')");
        db.execSQL("INSERT INTO  city  VALUES ('7','3','5','秦皇岛')");
        db.execSQL("INSERT INTO  city  VALUES ('8','4','5','邯郸')");
        db.execSQL("INSERT INTO  city  VALUES ('9','5','5','邢台')");
        db.execSQL("INSERT INTO  city  VALUES ('10','6','5','保定')");
        db.execSQL("INSERT INTO  city  VALUES ('11','7','5','张家口')");
        db.execSQL("INSERT INTO  city  VALUES ('12','8','5','承德')");
        db.execSQL("INSERT INTO  city  VALUES ('13','9','5','沧州')");
        db.execSQL("INSERT INTO  city  VALUES ('14','10','5','廊坊')");
        db.execSQL("INSERT INTO  city  VALUES ('15','11','5','衡水')");
        // Province 6 covers rows 16 to 26, eleven cities, so its last city_index is 11.
        db.execSQL("INSERT INTO  city  VALUES ('16','1','6','太原')");
        db.execSQL("INSERT INTO  city  VALUES ('17','2','6','大同')");
        db.execSQL("INSERT INTO  city  VALUES ('18','3','6','阳泉')");
        db.execSQL("INSERT INTO  city  VALUES ('19','4','6','长治')");
        db.execSQL("INSERT INTO  city  VALUES ('20','5','6','晋城')");
        db.execSQL("INSERT INTO  city  VALUES ('21','6','6','朔州')");
        db.execSQL("INSERT INTO  city  VALUES ('22','7','6','晋中')");
        db.execSQL("INSERT INTO  city  VALUES ('23','8','6','运城')");
        db.execSQL("INSERT INTO  city  VALUES ('24','9','6','忻州')");
        db.execSQL("INSERT INTO  city  VALUES ('25','10','6','临汾')");
        db.execSQL("INSERT INTO  city  VALUES ('26','11','6','吕梁')");
        // Province 7 covers rows 27 to 49. That is 23 cities, the longest run in the table, and
        // its city_index ends at 23.
        db.execSQL("INSERT INTO  city  VALUES ('27','1','7','台北')");
        db.execSQL("INSERT INTO  city  VALUES ('28','2','7','高雄')");
        db.execSQL("INSERT INTO  city  VALUES ('29','3','7','基隆')");
        db.execSQL("INSERT INTO  city  VALUES ('30','4','7','台中')");
        db.execSQL("INSERT INTO  city  VALUES ('31','5','7','台南')");
        db.execSQL("INSERT INTO  city  VALUES ('32','6','7','新竹')");
        db.execSQL("INSERT INTO  city  VALUES ('33','7','7','嘉义')");
        db.execSQL("INSERT INTO  city  VALUES ('34','8','7','台北县')");
        db.execSQL("INSERT INTO  city  VALUES ('35','9','7','宜兰县')");
        db.execSQL("INSERT INTO  city  VALUES ('36','10','7','桃园县')");
        db.execSQL("INSERT INTO  city  VALUES ('37','11','7','新竹县')");
        db.execSQL("INSERT INTO  city  VALUES ('38','12','7','苗栗县')");
        db.execSQL("INSERT INTO  city  VALUES ('39','13','7','台中县')");
        db.execSQL("INSERT INTO  city  VALUES ('40','14','7','彰化县')");
        db.execSQL("INSERT INTO  city  VALUES ('41','15','7','南投县')");
        db.execSQL("INSERT INTO  city  VALUES ('42','16','7','云林县')");
        db.execSQL("INSERT INTO  city  VALUES ('43','17','7','嘉义县')");
        db.execSQL("INSERT INTO  city  VALUES ('44','18','7','台南县')");
        db.execSQL("INSERT INTO  city  VALUES ('45','19','7','高雄县')");
        db.execSQL("INSERT INTO  city  VALUES ('46','20','7','屏东县')");
        db.execSQL("INSERT INTO  city  VALUES ('47','21','7','澎湖县')");
        db.execSQL("INSERT INTO  city  VALUES ('48','22','7','台东县')");
        db.execSQL("INSERT INTO  city  VALUES ('49','23','7','花莲县')");
        // Province 8 covers rows 50 to 63, fourteen cities. The row before it, 49, is the last of
        // province 7.
        db.execSQL("INSERT INTO  city  VALUES ('50','1','8','沈阳')");
        db.execSQL("INSERT INTO  city  VALUES ('51','2','8','大连')");
        db.execSQL("INSERT INTO  city  VALUES ('52','3','8','鞍山')");
        db.execSQL("INSERT INTO  city  VALUES ('53','4','8','抚顺')");
        db.execSQL("INSERT INTO  city  VALUES ('54','5','8','本溪')");
        db.execSQL("INSERT INTO  city  VALUES ('55','6','8','丹东')");
        db.execSQL("INSERT INTO  city  VALUES ('56','7','8','锦州')");
        db.execSQL("INSERT INTO  city  VALUES ('57','8','8','营口')");
        db.execSQL("INSERT INTO  city  VALUES ('58','9','8','阜新')");
        db.execSQL("INSERT INTO  city  VALUES ('59','10','8','辽阳')");
        db.execSQL("INSERT INTO  city  VALUES ('60','11','8','盘锦')");
        db.execSQL("INSERT INTO  city  VALUES ('61','12','8','铁岭')");
        db.execSQL("INSERT INTO  city  VALUES ('62','13','8','朝阳')");
        db.execSQL("INSERT INTO  city  VALUES ('63','14','8','葫芦岛')");
        // Province 9 covers rows 64 to 72, nine cities.
        db.execSQL("INSERT INTO  city  VALUES ('64','1','9','长春')");
        // This city's name equals the name of its own province, row 9. A name alone therefore does
        // not show whether a value came from province or from city, but the row and province_id
        // do.
        db.execSQL("INSERT INTO  city  VALUES ('65','2','9','吉林')");
        db.execSQL("INSERT INTO  city  VALUES ('66','3','9','四平')");
        db.execSQL("INSERT INTO  city  VALUES ('67','4','9','辽源')");
        db.execSQL("INSERT INTO  city  VALUES ('68','5','9','通化')");
        db.execSQL("INSERT INTO  city  VALUES ('69','6','9','白山')");
        db.execSQL("INSERT INTO  city  VALUES ('70','7','9','松原')");
        db.execSQL("INSERT INTO  city  VALUES ('71','8','9','白城')");
        db.execSQL("INSERT INTO  city  VALUES ('72','9','9','延边')");
        // Province 10 covers rows 73 to 85, thirteen cities.
        db.execSQL("INSERT INTO  city  VALUES ('73','1','10','哈尔滨')");
        db.execSQL("INSERT INTO  city  VALUES ('74','2','10','齐齐哈尔')");
        db.execSQL("INSERT INTO  city  VALUES ('75','3','10','鹤岗')");
        db.execSQL("INSERT INTO  city  VALUES ('76','4','10','双鸭山')");
        db.execSQL("INSERT INTO  city  VALUES ('77','5','10','鸡西')");
        db.execSQL("INSERT INTO  city  VALUES ('78','6','10','大庆')");
        db.execSQL("INSERT INTO  city  VALUES ('79','7','10','伊春')");
        db.execSQL("INSERT INTO  city  VALUES ('80','8','10','牡丹江')");
        db.execSQL("INSERT INTO  city  VALUES ('81','9','10','佳木斯')");
        db.execSQL("INSERT INTO  city  VALUES ('82','10','10','七台河')");
        db.execSQL("INSERT INTO  city  VALUES ('83','11','10','黑河')");
        db.execSQL("INSERT INTO  city  VALUES ('84','12','10','绥化')");
        db.execSQL("INSERT INTO  city  VALUES ('85','13','10','大兴安岭')");
        // Provinces 11 to 16 follow the same pattern. For example, province 11 takes rows 86 to 98
        // with city_index 1 to 13.
        db.execSQL("INSERT INTO  city  VALUES ('86','1','11','南京')");
        db.execSQL("INSERT INTO  city  VALUES ('87','2','11','无锡')");
        db.execSQL("INSERT INTO  city  VALUES ('88','3','11','徐州')");
        db.execSQL("INSERT INTO  city  VALUES ('89','4','11','常州')");
        db.execSQL("INSERT INTO  city  VALUES ('90','5','11','苏州')");
        db.execSQL("INSERT INTO  city  VALUES ('91','6','11','南通')");
        db.execSQL("INSERT INTO  city  VALUES ('92','7','11','连云港')");
        db.execSQL("INSERT INTO  city  VALUES ('93','8','11','淮安')");
        db.execSQL("INSERT INTO  city  VALUES ('94','9','11','盐城')");
        db.execSQL("INSERT INTO  city  VALUES ('95','10','11','扬州')");
        db.execSQL("INSERT INTO  city  VALUES ('96','11','11','镇江')");
        db.execSQL("INSERT INTO  city  VALUES ('97','12','11','泰州')");
        db.execSQL("INSERT INTO  city  VALUES ('98','13','11','宿迁')");
        db.execSQL("INSERT INTO  city  VALUES ('99','1','12','杭州')");
        db.execSQL("INSERT INTO  city  VALUES ('100','2','12','宁波')");
        db.execSQL("INSERT INTO  city  VALUES ('101','3','12','温州')");
        db.execSQL("INSERT INTO  city  VALUES ('102','4','12','嘉兴')");
        db.execSQL("INSERT INTO  city  VALUES ('103','5','12','湖州')");
        db.execSQL("INSERT INTO  city  VALUES ('104','6','12','绍兴')");
        db.execSQL("INSERT INTO  city  VALUES ('105','7','12','金华')");
        db.execSQL("INSERT INTO  city  VALUES ('106','8','12','衢州')");
        db.execSQL("INSERT INTO  city  VALUES ('107','9','12','舟山')");
        db.execSQL("INSERT INTO  city  VALUES ('108','10','12','台州')");
        db.execSQL("INSERT INTO  city  VALUES ('109','11','12','丽水')");
        db.execSQL("INSERT INTO  city  VALUES ('110','1','13','合肥')");
        db.execSQL("INSERT INTO  city  VALUES ('111','2','13','芜湖')");
        db.execSQL("INSERT INTO  city  VALUES ('112','3','13','蚌埠')");
        db.execSQL("INSERT INTO  city  VALUES ('113','4','13','淮南')");
        db.execSQL("INSERT INTO  city  VALUES ('114','5','13','马鞍山')");
        db.execSQL("INSERT INTO  city  VALUES ('115','6','13','淮北')");
        db.execSQL("INSERT INTO  city  VALUES ('116','7','13','铜陵')");
        db.execSQL("INSERT INTO  city  VALUES ('117','8','13','安庆')");
        db.execSQL("INSERT INTO  city  VALUES ('118','9','13','黄山')");
        db.execSQL("INSERT INTO  city  VALUES ('119','10','13','滁州')");
        db.execSQL("INSERT INTO  city  VALUES ('120','11','13','阜阳')");
        db.execSQL("INSERT INTO  city  VALUES ('121','12','13','宿州')");
        db.execSQL("INSERT INTO  city  VALUES ('122','13','13','巢湖')");
        db.execSQL("INSERT INTO  city  VALUES ('123','14','13','六安')");
        db.execSQL("INSERT INTO  city  VALUES ('124','15','13','亳州')");
        db.execSQL("INSERT INTO  city  VALUES ('125','16','13','池州')");
        db.execSQL("INSERT INTO  city  VALUES ('126','17','13','宣城')");
        db.execSQL("INSERT INTO  city  VALUES ('127','1','14','福州')");
        db.execSQL("INSERT INTO  city  VALUES ('128','2','14','厦门')");
        db.execSQL("INSERT INTO  city  VALUES ('129','3','14','莆田')");
        db.execSQL("INSERT INTO  city  VALUES ('130','4','14','三明')");
        db.execSQL("INSERT INTO  city  VALUES ('131','5','14','泉州')");
        db.execSQL("INSERT INTO  city  VALUES ('132','6','14','漳州')");
        db.execSQL("INSERT INTO  city  VALUES ('133','7','14','南平')");
        db.execSQL("INSERT INTO  city  VALUES ('134','8','14','龙岩')");
        db.execSQL("INSERT INTO  city  VALUES ('135','9','14','宁德')");
        db.execSQL("INSERT INTO  city  VALUES ('136','1','15','南昌')");
        db.execSQL("INSERT INTO  city  VALUES ('137','2','15','景德镇')");
        db.execSQL("INSERT INTO  city  VALUES ('138','3','15','萍乡')");
        db.execSQL("INSERT INTO  city  VALUES ('139','4','15','九江')");
        db.execSQL("INSERT INTO  city  VALUES ('140','5','15','新余')");
        db.execSQL("INSERT INTO  city  VALUES ('141','6','15','鹰潭')");
        db.execSQL("INSERT INTO  city  VALUES ('142','7','15','赣州')");
        db.execSQL("INSERT INTO  city  VALUES ('143','8','15','吉安')");
        db.execSQL("INSERT INTO  city  VALUES ('144','9','15','宜春')");
        db.execSQL("INSERT INTO  city  VALUES ('145','10','15','抚州')");
        db.execSQL("INSERT INTO  city  VALUES ('146','11','15','上饶')");
        db.execSQL("INSERT INTO  city  VALUES ('147','1','16','济南')");
        db.execSQL("INSERT INTO  city  VALUES ('148','2','16','青岛')");
        db.execSQL("INSERT INTO  city  VALUES ('149','3','16','淄博')");
        db.execSQL("INSERT INTO  city  VALUES ('150','4','16','枣庄')");
        db.execSQL("INSERT INTO  city  VALUES ('151','5','16','东营')");
        db.execSQL("INSERT INTO  city  VALUES ('152','6','16','烟台')");
        db.execSQL("INSERT INTO  city  VALUES ('153','7','16','潍坊')");
        db.execSQL("INSERT INTO  city  VALUES ('154','8','16','济宁')");
        db.execSQL("INSERT INTO  city  VALUES ('155','9','16','泰安')");
        db.execSQL("INSERT INTO  city  VALUES ('156','10','16','威海')");
        db.execSQL("INSERT INTO  city  VALUES ('157','11','16','日照')");
        db.execSQL("INSERT INTO  city  VALUES ('158','12','16','莱芜')");
        db.execSQL("INSERT INTO  city  VALUES ('159','13','16','临沂')");
        db.execSQL("INSERT INTO  city  VALUES ('160','14','16','德州')");
        db.execSQL("INSERT INTO  city  VALUES ('161','15','16','聊城')");
        db.execSQL("INSERT INTO  city  VALUES ('162','16','16','滨州')");
        db.execSQL("INSERT INTO  city  VALUES ('163','17','16','菏泽')");
        // Province 17 covers rows 164 to 181. Its eighteenth city is row 181, because the earlier
        // provinces hold 163 rows and 163 + 18 = 181.
        db.execSQL("INSERT INTO  city  VALUES ('164','1','17','郑州')");
        db.execSQL("INSERT INTO  city  VALUES ('165','2','17','开封')");
        db.execSQL("INSERT INTO  city  VALUES ('166','3','17','洛阳')");
        db.execSQL("INSERT INTO  city  VALUES ('167','4','17','平顶山')");
        db.execSQL("INSERT INTO  city  VALUES ('168','5','17','安阳')");
        db.execSQL("INSERT INTO  city  VALUES ('169','6','17','鹤壁')");
        db.execSQL("INSERT INTO  city  VALUES ('170','7','17','新乡')");
        db.execSQL("INSERT INTO  city  VALUES ('171','8','17','焦作')");
        db.execSQL("INSERT INTO  city  VALUES ('172','9','17','濮阳')");
        db.execSQL("INSERT INTO  city  VALUES ('173','10','17','许昌')");
        db.execSQL("INSERT INTO  city  VALUES ('174','11','17','漯河')");
        db.execSQL("INSERT INTO  city  VALUES ('175','12','17','三门峡')");
        db.execSQL("INSERT INTO  city  VALUES ('176','13','17','南阳')");
        db.execSQL("INSERT INTO  city  VALUES ('177','14','17','商丘')");
        db.execSQL("INSERT INTO  city  VALUES ('178','15','17','信阳')");
        db.execSQL("INSERT INTO  city  VALUES ('179','16','17','周口')");
        db.execSQL("INSERT INTO  city  VALUES ('180','17','17','驻马店')");
        db.execSQL("INSERT INTO  city  VALUES ('181','18','17','济源')");
        // Province 18 covers rows 182 to 198, seventeen cities.
        db.execSQL("INSERT INTO  city  VALUES ('182','1','18','武汉')");
        db.execSQL("INSERT INTO  city  VALUES ('183','2','18','黄石')");
        db.execSQL("INSERT INTO  city  VALUES ('184','3','18','十堰')");
        db.execSQL("INSERT INTO  city  VALUES ('185','4','18','荆州')");
        db.execSQL("INSERT INTO  city  VALUES ('186','5','18','宜昌')");
        db.execSQL("INSERT INTO  city  VALUES ('187','6','18','襄樊')");
        db.execSQL("INSERT INTO  city  VALUES ('188','7','18','鄂州')");
        db.execSQL("INSERT INTO  city  VALUES ('189','8','18','荆门')");
        db.execSQL("INSERT INTO  city  VALUES ('190','9','18','孝感')");
        db.execSQL("INSERT INTO  city  VALUES ('191','10','18','黄冈')");
        db.execSQL("INSERT INTO  city  VALUES ('192','11','18','咸宁')");
        db.execSQL("INSERT INTO  city  VALUES ('193','12','18','随州')");
        db.execSQL("INSERT INTO  city  VALUES ('194','13','18','仙桃')");
        db.execSQL("INSERT INTO  city  VALUES ('195','14','18','天门')");
        db.execSQL("INSERT INTO  city  VALUES ('196','15','18','潜江')");
        db.execSQL("INSERT INTO  city  VALUES ('197','16','18','神农架林区')");
        db.execSQL("INSERT INTO  city  VALUES ('198','17','18','恩施')");
        db.execSQL("INSERT INTO  city  VALUES ('199','1','19','长沙')");
        db.execSQL("INSERT INTO  city  VALUES ('200','2','19','株洲')");
        db.execSQL("INSERT INTO  city  VALUES ('201','3','19','湘潭')");
        db.execSQL("INSERT INTO  city  VALUES ('202','4','19','衡阳')");
        db.execSQL("INSERT INTO  city  VALUES ('203','5','19','邵阳')");
        db.execSQL("INSERT INTO  city  VALUES ('204','6','19','岳阳')");
        db.execSQL("INSERT INTO  city  VALUES ('205','7','19','常德')");
        db.execSQL("INSERT INTO  city  VALUES ('206','8','19','张家界')");
        db.execSQL("INSERT INTO  city  VALUES ('207','9','19','益阳')");
        db.execSQL("INSERT INTO  city  VALUES ('208','10','19','郴州')");
        // This city under province 26 has the same name as province row 24. City names are not
        // unique across the two tables, so lookups by name alone can match more than one level.
        db.execSQL("INSERT INTO  city  VALUES ('209','11','19','永州')");
        db.execSQL("INSERT INTO  city  VALUES ('210','12','19','怀化')");
        db.execSQL("INSERT INTO  city  VALUES ('211','13','19','娄底')");
        db.execSQL("INSERT INTO  city  VALUES ('212','14','19','湘西')");
        db.execSQL("INSERT INTO  city  VALUES ('213','1','20','广州')");
        db.execSQL("INSERT INTO  city  VALUES ('214','2','20','深圳')");
        db.execSQL("INSERT INTO  city  VALUES ('215','3','20','珠海')");
        db.execSQL("INSERT INTO  city  VALUES ('216','4','20','汕头')");
        db.execSQL("INSERT INTO  city  VALUES ('217','5','20','韶关')");
        db.execSQL("INSERT INTO  city  VALUES ('218','6','20','佛山')");
        db.execSQL("INSERT INTO  city  VALUES ('219','7','20','江门')");
        db.execSQL("INSERT INTO  city  VALUES ('220','8','20','湛江')");
        db.execSQL("INSERT INTO  city  VALUES ('221','9','20','茂名')");
        db.execSQL("INSERT INTO  city  VALUES ('222','10','20','肇庆')");
        db.execSQL("INSERT INTO  city  VALUES ('223','11','20','惠州')");
        db.execSQL("INSERT INTO  city  VALUES ('224','12','20','梅州')");
        db.execSQL("INSERT INTO  city  VALUES ('225','13','20','汕尾')");
        db.execSQL("INSERT INTO  city  VALUES ('226','14','20','河源')");
        db.execSQL("INSERT INTO  city  VALUES ('227','15','20','阳江')");
        db.execSQL("INSERT INTO  city  VALUES ('228','16','20','清远')");
        db.execSQL("INSERT INTO  city  VALUES ('229','17','20','东莞')");
        db.execSQL("INSERT INTO  city  VALUES ('230','18','20','中山')");
        db.execSQL("INSERT INTO  city  VALUES ('231','19','20','潮州')");
        db.execSQL("INSERT INTO  city  VALUES ('232','20','20','揭阳')");
        db.execSQL("INSERT INTO  city  VALUES ('233','21','20','云浮')");
        db.execSQL("INSERT INTO  city  VALUES ('234','1','21','兰州')");
        db.execSQL("INSERT INTO  city  VALUES ('235','2','21','金昌')");
        db.execSQL("INSERT INTO  city  VALUES ('236','3','21','白银')");
        db.execSQL("INSERT INTO  city  VALUES ('237','4','21','天水')");
        db.execSQL("INSERT INTO  city  VALUES ('238','5','21','嘉峪关')");
        db.execSQL("INSERT INTO  city  VALUES ('239','6','21','武威')");
        db.execSQL("INSERT INTO  city  VALUES ('240','7','21','张掖')");
        db.execSQL("INSERT INTO  city  VALUES ('241','8','21','平凉')");
        db.execSQL("INSERT INTO  city  VALUES ('242','9','21','酒泉')");
        db.execSQL("INSERT INTO  city  VALUES ('243','10','21','庆阳')");
        db.execSQL("INSERT INTO  city  VALUES ('244','11','21','定西')");
        db.execSQL("INSERT INTO  city  VALUES ('245','12','21','陇南')");
        db.execSQL("INSERT INTO  city  VALUES ('246','13','21','临夏')");
        db.execSQL("INSERT INTO  city  VALUES ('247','14','21','甘南')");
        db.execSQL("INSERT INTO  city  VALUES ('248','1','22','成都')");
        db.execSQL("INSERT INTO  city  VALUES ('249','2','22','自贡')");
        db.execSQL("INSERT INTO  city  VALUES ('250','3','22','攀枝花')");
        db.execSQL("INSERT INTO  city  VALUES ('251','4','22','泸州')");
        db.execSQL("INSERT INTO  city  VALUES ('252','5','22','德阳')");
        db.execSQL("INSERT INTO  city  VALUES ('253','6','22','绵阳')");
        db.execSQL("INSERT INTO  city  VALUES ('254','7','22','广元')");
        db.execSQL("INSERT INTO  city  VALUES ('255','8','22','遂宁')");
        db.execSQL("INSERT INTO  city  VALUES ('256','9','22','内江')");
        db.execSQL("INSERT INTO  city  VALUES ('257','10','22','乐山')");
        db.execSQL("INSERT INTO  city  VALUES ('258','11','22','南充')");
        db.execSQL("INSERT INTO  city  VALUES ('259','12','22','眉山')");
        db.execSQL("INSERT INTO  city  VALUES ('260','13','22','宜宾')");
        db.execSQL("INSERT INTO  city  VALUES ('261','14','22','广安')");
        db.execSQL("INSERT INTO  city  VALUES ('262','15','22','达州')");
        db.execSQL("INSERT INTO  city  VALUES ('263','16','22','雅安')");
        db.execSQL("INSERT INTO  city  VALUES ('264','17','22','巴中')");
        db.execSQL("INSERT INTO  city  VALUES ('265','18','22','资阳')");
        db.execSQL("INSERT INTO  city  VALUES ('266','19','22','阿坝')");
        db.execSQL("INSERT INTO  city  VALUES ('267','20','22','甘孜')");
        db.execSQL("INSERT INTO  city  VALUES ('268','21','22','凉山')");
        db.execSQL("INSERT INTO  city  VALUES ('269','1','23','贵阳')");
        db.execSQL("INSERT INTO  city  VALUES ('270','2','23','六盘水')");
        db.execSQL("INSERT INTO  city  VALUES ('271','3','23','遵义')");
        db.execSQL("INSERT INTO  city  VALUES ('272','4','23','安顺')");
        db.execSQL("INSERT INTO  city  VALUES ('273','5','23','铜仁地区')");
        db.execSQL("INSERT INTO  city  VALUES ('274','6','23','毕节地区')");
        db.execSQL("INSERT INTO  city  VALUES ('275','7','23','黔西')");
        db.execSQL("INSERT INTO  city  VALUES ('276','8','23','黔东')");
        db.execSQL("INSERT INTO  city  VALUES ('277','9','23','黔南')");
        // Province 24 covers rows 278 to 295, eighteen cities.
        db.execSQL("INSERT INTO  city  VALUES ('278','1','24','海口')");
        db.execSQL("INSERT INTO  city  VALUES ('279','2','24','三亚')");
        db.execSQL("INSERT INTO  city  VALUES ('280','3','24','五指山')");
        db.execSQL("INSERT INTO  city  VALUES ('281','4','24','琼海')");
        db.execSQL("INSERT INTO  city  VALUES ('282','5','24','儋州')");
        db.execSQL("INSERT INTO  city  VALUES ('283','6','24','文昌')");
        db.execSQL("INSERT INTO  city  VALUES ('284','7','24','万宁')");
        db.execSQL("INSERT INTO  city  VALUES ('285','8','24','东方')");
        db.execSQL("INSERT INTO  city  VALUES ('286','9','24','澄迈县')");
        db.execSQL("INSERT INTO  city  VALUES ('287','10','24','定安县')");
        db.execSQL("INSERT INTO  city  VALUES ('288','11','24','屯昌县')");
        db.execSQL("INSERT INTO  city  VALUES ('289','12','24','临高县')");
        db.execSQL("INSERT INTO  city  VALUES ('290','13','24','白沙')");
        db.execSQL("INSERT INTO  city  VALUES ('291','14','24','昌江')");
        db.execSQL("INSERT INTO  city  VALUES ('292','15','24','乐东')");
        db.execSQL("INSERT INTO  city  VALUES ('293','16','24','陵水')");
        db.execSQL("INSERT INTO  city  VALUES ('294','17','24','保亭')");
        db.execSQL("INSERT INTO  city  VALUES ('295','18','24','琼中')");
        // Province 25 covers rows 296 to 311, sixteen cities.
        db.execSQL("INSERT INTO  city  VALUES ('296','1','25','昆明')");
        db.execSQL("INSERT INTO  city  VALUES ('297','2','25','曲靖')");
        db.execSQL("INSERT INTO  city  VALUES ('298','3','25','玉溪')");
        db.execSQL("INSERT INTO  city  VALUES ('299','4','25','保山')");
        db.execSQL("INSERT INTO  city  VALUES ('300','5','25','昭通')");
        db.execSQL("INSERT INTO  city  VALUES ('301','6','25','丽江')");
        db.execSQL("INSERT INTO  city  VALUES ('302','7','25','思茅')");
        db.execSQL("INSERT INTO  city  VALUES ('303','8','25','临沧')");
        db.execSQL("INSERT INTO  city  VALUES ('304','9','25','文山壮族')");
        db.execSQL("INSERT INTO  city  VALUES ('305','10','25','红河哈尼族')");
        db.execSQL("INSERT INTO  city  VALUES ('306','11','25','西双版纳')");
        db.execSQL("INSERT INTO  city  VALUES ('307','12','25','楚雄')");
        db.execSQL("INSERT INTO  city  VALUES ('308','13','25','大理')");
        db.execSQL("INSERT INTO  city  VALUES ('309','14','25','德宏')");
        db.execSQL("INSERT INTO  city  VALUES ('310','15','25','怒江')");
        db.execSQL("INSERT INTO  city  VALUES ('311','16','25','迪庆')");
        db.execSQL("INSERT INTO  city  VALUES ('312','1','26','西宁')");
        db.execSQL("INSERT INTO  city  VALUES ('313','2','26','海东地区')");
        db.execSQL("INSERT INTO  city  VALUES ('314','3','26','海北')");
        db.execSQL("INSERT INTO  city  VALUES ('315','4','26','黄南')");
        db.execSQL("INSERT INTO  city  VALUES ('316','5','26','海南')");
        db.execSQL("INSERT INTO  city  VALUES ('317','6','26','果洛')");
        db.execSQL("INSERT INTO  city  VALUES ('318','7','26','玉树')");
        db.execSQL("INSERT INTO  city  VALUES ('319','8','26','海西')");
        db.execSQL("INSERT INTO  city  VALUES ('320','1','27','西安')");
        db.execSQL("INSERT INTO  city  VALUES ('321','2','27','铜川')");
        db.execSQL("INSERT INTO  city  VALUES ('322','3','27','宝鸡')");
        db.execSQL("INSERT INTO  city  VALUES ('323','4','27','咸阳')");
        db.execSQL("INSERT INTO  city  VALUES ('324','5','27','渭南')");
        db.execSQL("INSERT INTO  city  VALUES ('325','6','27','延安')");
        db.execSQL("INSERT INTO  city  VALUES ('326','7','27','汉中')");
        db.execSQL("INSERT INTO  city  VALUES ('327','8','27','榆林')");
        db.execSQL("INSERT INTO  city  VALUES ('328','9','27','安康')");
        db.execSQL("INSERT INTO  city  VALUES ('329','10','27','商洛')");
        db.execSQL("INSERT INTO  city  VALUES ('330','1','28','南宁')");
        db.execSQL("INSERT INTO  city  VALUES ('331','2','28','柳州')");
        db.execSQL("INSERT INTO  city  VALUES ('332','3','28','桂林')");
        db.execSQL("INSERT INTO  city  VALUES ('333','4','28','梧州')");
        db.execSQL("INSERT INTO  city  VALUES ('334','5','28','北海')");
        db.execSQL("INSERT INTO  city  VALUES ('335','6','28','防城港')");
        db.execSQL("INSERT INTO  city  VALUES ('336','7','28','钦州')");
        db.execSQL("INSERT INTO  city  VALUES ('337','8','28','贵港')");
        db.execSQL("INSERT INTO  city  VALUES ('338','9','28','玉林')");
        db.execSQL("INSERT INTO  city  VALUES ('339','10','28','百色')");
        db.execSQL("INSERT INTO  city  VALUES ('340','11','28','贺州')");
        db.execSQL("INSERT INTO  city  VALUES ('341','12','28','河池')");
        db.execSQL("INSERT INTO  city  VALUES ('342','13','28','来宾')");
        db.execSQL("INSERT INTO  city  VALUES ('343','14','28','崇左')");
        db.execSQL("INSERT INTO  city  VALUES ('344','1','29','拉萨')");
        db.execSQL("INSERT INTO  city  VALUES ('345','2','29','那曲地区')");
        db.execSQL("INSERT INTO  city  VALUES ('346','3','29','昌都地区')");
        db.execSQL("INSERT INTO  city  VALUES ('347','4','29','山南地区')");
        db.execSQL("INSERT INTO  city  VALUES ('348','5','29','日喀则地区')");
        db.execSQL("INSERT INTO  city  VALUES ('349','6','29','阿里地区')");
        db.execSQL("INSERT INTO  city  VALUES ('350','7','29','林芝地区')");
        db.execSQL("INSERT INTO  city  VALUES ('351','1','30','银川')");
        db.execSQL("INSERT INTO  city  VALUES ('352','2','30','石嘴山')");
        db.execSQL("INSERT INTO  city  VALUES ('353','3','30','吴忠')");
        db.execSQL("INSERT INTO  city  VALUES ('354','4','30','固原')");
        db.execSQL("INSERT INTO  city  VALUES ('355','5','30','中卫')");
        // Province 31 covers rows 356 to 377, 22 cities, the second longest run.
        db.execSQL("INSERT INTO  city  VALUES ('356','1','31','乌鲁木齐')");
        db.execSQL("INSERT INTO  city  VALUES ('357','2','31','克拉玛依')");
        db.execSQL("INSERT INTO  city  VALUES ('358','3','31','石河子 ')");
        db.execSQL("INSERT INTO  city  VALUES ('359','4','31','阿拉尔')");
        db.execSQL("INSERT INTO  city  VALUES ('360','5','31','图木舒克')");
        db.execSQL("INSERT INTO  city  VALUES ('361','6','31','五家渠')");
        db.execSQL("INSERT INTO  city  VALUES ('362','7','31','吐鲁番')");
        db.execSQL("INSERT INTO  city  VALUES ('363','8','31','阿克苏')");
        db.execSQL("INSERT INTO  city  VALUES ('364','9','31','喀什')");
        db.execSQL("INSERT INTO  city  VALUES ('365','10','31','哈密')");
        db.execSQL("INSERT INTO  city  VALUES ('366','11','31','和田')");
        db.execSQL("INSERT INTO  city  VALUES ('367','12','31','阿图什')");
        db.execSQL("INSERT INTO  city  VALUES ('368','13','31','库尔勒')");
        db.execSQL("INSERT INTO  city  VALUES ('369','14','31','昌吉 ')");
        db.execSQL("INSERT INTO  city  VALUES ('370','15','31','阜康')");
        db.execSQL("INSERT INTO  city  VALUES ('371','16','31','米泉')");
        db.execSQL("INSERT INTO  city  VALUES ('372','17','31','博乐')");
        db.execSQL("INSERT INTO  city  VALUES ('373','18','31','伊宁')");
        db.execSQL("INSERT INTO  city  VALUES ('374','19','31','奎屯')");
        db.execSQL("INSERT INTO  city  VALUES ('375','20','31','塔城')");
        db.execSQL("INSERT INTO  city  VALUES ('376','21','31','乌苏')");
        db.execSQL("INSERT INTO  city  VALUES ('377','22','31','阿勒泰')");
        // Province 32 covers rows 378 to 389, twelve cities.
        db.execSQL("INSERT INTO  city  VALUES ('378','1','32','呼和浩特')");
        db.execSQL("INSERT INTO  city  VALUES ('379','2','32','包头')");
        db.execSQL("INSERT INTO  city  VALUES ('380','3','32','乌海')");
        db.execSQL("INSERT INTO  city  VALUES ('381','4','32','赤峰')");
        db.execSQL("INSERT INTO  city  VALUES ('382','5','32','通辽')");
        db.execSQL("INSERT INTO  city  VALUES ('383','6','32','鄂尔多斯')");
        db.execSQL("INSERT INTO  city  VALUES ('384','7','32','呼伦贝尔')");
        db.execSQL("INSERT INTO  city  VALUES ('385','8','32','巴彦淖尔')");
        db.execSQL("INSERT INTO  city  VALUES ('386','9','32','乌兰察布')");
        db.execSQL("INSERT INTO  city  VALUES ('387','10','32','锡林郭勒盟')");
        db.execSQL("INSERT INTO  city  VALUES ('388','11','32','兴安盟')");
        db.execSQL("INSERT INTO  city  VALUES ('389','12','32','阿拉善盟')");
        // The last two provinces, rows 33 and 34, again have a single city with city_index 1. The
        // final row, 391, equals the total number of seeded cities.
        db.execSQL("INSERT INTO  city  VALUES ('390','1','33','澳门')");
        db.execSQL("INSERT INTO  city  VALUES ('391','1','34','香港')");
    }

    /**
     * SQLiteOpenHelper calls this only for a file that has no stored version yet, and it wraps the
     * call in a transaction. If any statement throws, the exception propagates, the transaction
     * rolls back, and the next open runs onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statement from RequestManager.createUserInfoTableSql runs only here, on first creation
        // and before the tables are built. onUpgrade calls createTables without it.
        db.execSQL(RequestManager.createUserInfoTableSql());
        // No drops are needed before this call, because a new file holds none of the tables
        // createTables builds, apart from the user_info table made just above.
        createTables(db);
    }

    /**
     * newVersion is never read. The branch compares oldVersion with the literal 25. If the
     * constructor's version were raised to 26 without changing this test, a file already at 25
     * would run no statement here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade statement sits inside this try, so the catch below handles a failure in
        // any drop, any create, the sqlite_master query or either ALTER.
        try {
            // For example, a file stored at version 24, or at version 1, takes this branch. The
            // drops, the rebuild and the column check then run in that order inside the helper's
            // upgrade transaction.
            if (oldVersion < 25) {
                // user_info is not in this drop list, so its rows survive the upgrade. All rows in
                // the listed tables are lost, weight records included, and only the seed rows that
                // createTables writes come back.
                db.execSQL(dropTableSql("weight_table"));
                db.execSQL(dropTableSql("friend_info"));
                db.execSQL(dropTableSql("articleinfo"));
                db.execSQL(dropTableSql("comment_info"));
                db.execSQL(dropTableSql("notice"));
                db.execSQL(dropTableSql("device_table"));
                db.execSQL(dropTableSql("first_login"));
                db.execSQL(dropTableSql("timelock_table"));
                db.execSQL(dropTableSql("active_table"));
                db.execSQL(dropTableSql("topic_table"));
                db.execSQL(dropTableSql("category_table"));
                db.execSQL(dropTableSql("province"));
                db.execSQL(dropTableSql("city"));
                // Fourteen tables are dropped in all. A table that createTables builds but that is
                // missing here keeps its old structure, because its if not exists statement then
                // does nothing, and any seed insert it has meets the rows already stored.
                db.execSQL(dropTableSql("third_party_login_table"));

                // createTables only works on tables that are absent. Its province and city inserts
                // give explicit primary keys, so repeating them on existing rows fails on the key.
                // first_login would also get its seed row again. That is why every table it fills
                // is dropped above first. Unlike onCreate, this path never runs the statement from
                // RequestManager.createUserInfoTableSql.
                createTables(db);

                // 为保留下来的 user_info 表补充缺少的列
                Cursor cursor = db.query("sqlite_master", null, "type=?", //
                        new String[]{"table"}, null, null, null);
                // The query returns one row per table in sqlite_master, including the tables just
                // rebuilt. Only the row whose tbl_name is user_info is acted on. If that table
                // does not exist, the loop adds nothing.
                while (cursor.moveToNext()) {
                    // tbl_name and sql are both found because the query passed a null column list,
                    // which returns every column of sqlite_master.
                    String name = cursor.getString(cursor.getColumnIndex("tbl_name"));
                    // sql holds the CREATE TABLE text as SQLite stored it. SQLite rewrites that
                    // text when ALTER TABLE adds a column, so a later run sees the added columns
                    // and skips adding them again.
                    String sql = cursor.getString(cursor.getColumnIndex("sql"));
                    if (name.equals("user_info")) {
                        // contains is a plain substring test on the whole statement text, so any
                        // occurrence of pic_wall counts, even inside a longer identifier. Example:
                        // create table user_info(id int, name text) lacks it, so the column is
                        // added.
                        if (!sql.contains("pic_wall")) {
                            // No default is given, so every existing user_info row gets NULL in
                            // pic_wall, and the column is appended after the existing ones.
                            db.execSQL("ALTER TABLE user_info ADD COLUMN pic_wall TEXT;");
                        }
                        // This test is independent of the pic_wall one, so a table can gain
                        // neither, one or both columns in a single pass.
                        if (!sql.contains("login_type")) {
                            // login_type is added as a nullable INTEGER. Existing rows read it as
                            // NULL until the app writes a value.
                            db.execSQL("ALTER TABLE user_info ADD COLUMN login_type INTEGER;");
                        }
                    }
                }
                // Releases the cursor's window once every sqlite_master row has been visited.
                cursor.close();
            }
        } catch (Exception ex) {
            // The exception is printed and not rethrown, so onUpgrade returns normally.
            // SQLiteOpenHelper then records version 25 and commits whatever statements had already
            // run, and this branch is not entered again for that file.
            ex.printStackTrace();
        }
    }
}
