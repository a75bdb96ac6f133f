-- Builds src/main/res/raw/jm_weather.db, the city database SelectCityActivity copies and reads.
-- SelectCityActivity uses the province spinner position as province_id, so provinces._id starts at 0
-- in spinner order.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
CREATE TABLE provinces (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE citys (_id INTEGER PRIMARY KEY, name TEXT, province_id INTEGER, city_num TEXT);
INSERT INTO provinces VALUES (0, '北京');
INSERT INTO provinces VALUES (1, '上海');
INSERT INTO provinces VALUES (2, '广东');
INSERT INTO provinces VALUES (3, '浙江');
INSERT INTO provinces VALUES (4, '四川');
INSERT INTO citys VALUES (1, '北京', 0, '101010100');
INSERT INTO citys VALUES (2, '海淀', 0, '101010200');
INSERT INTO citys VALUES (3, '朝阳', 0, '101010300');
INSERT INTO citys VALUES (4, '上海', 1, '101020100');
INSERT INTO citys VALUES (5, '闵行', 1, '101020200');
INSERT INTO citys VALUES (6, '广州', 2, '101280101');
INSERT INTO citys VALUES (7, '深圳', 2, '101280601');
INSERT INTO citys VALUES (8, '珠海', 2, '101280701');
INSERT INTO citys VALUES (9, '杭州', 3, '101210101');
INSERT INTO citys VALUES (10, '宁波', 3, '101210401');
INSERT INTO citys VALUES (11, '成都', 4, '101270101');
INSERT INTO citys VALUES (12, '绵阳', 4, '101270401');
