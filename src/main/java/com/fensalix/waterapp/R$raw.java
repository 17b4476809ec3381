/*
 * Maps each raw resource name used by the app to a fixed int ID, as 547 compile-time constants.
 * The constants are ordered by name, and each value is exactly one more than the one before it.
 * They fall into five runs by prefix: intercom_ (5), joda_ (486), lottie_ (29), places_keep (1)
 * and sound_ (26). Code elsewhere passes one of these ints to the platform's Resources, for
 * example openRawResource, to get a stream for the file of the same name under res/raw. The class
 * holds no mutable state and needs no call order.
 */
package com.fensalix.waterapp;

import androidx.annotation.RawRes;

/**
 * Only static final int constants, with no methods and no instance fields, so nothing here runs
 * after class initialisation. Each field is a constant variable in the Java language sense, so its
 * value is copied into every class that reads it when that class is compiled. A class built
 * against older values keeps the old numbers until it is rebuilt, which is why these values must
 * be edited only as a set, together with every reader.
 */
public final class R$raw {
  @RawRes
  public static final int intercom_area_codes = 2131820544;

  @RawRes
  public static final int intercom_failed = 2131820545;

  @RawRes
  public static final int intercom_operator = 2131820546;

  @RawRes
  public static final int intercom_received = 2131820547;

  /**
   * Last of the five intercom_ entries, at offset 2131820548 - 2131820544 = 4. The next entry,
   * joda_africa_abidjan, follows directly because "intercom" sorts before "joda" on its first
   * letter, 'i' < 'j'.
   */
  @RawRes
  public static final int intercom_sent = 2131820548;

  /**
   * Opens the joda_ run at 2131820549. That run continues without a gap to joda_zoneinfomap at
   * 2131821034, which makes 2131821034 - 2131820549 + 1 = 486 entries. Each joda_ name joins its
   * path-like segments with underscores and is sorted as one plain lowercase string.
   */
  @RawRes
  public static final int joda_africa_abidjan = 2131820549;

  @RawRes
  public static final int joda_africa_accra = 2131820550;

  @RawRes
  public static final int joda_africa_addis_ababa = 2131820551;

  @RawRes
  public static final int joda_africa_algiers = 2131820552;

  /**
   * joda_africa_asmara (2131820553) and joda_africa_asmera on the next field (2131820554) differ
   * by a single letter, yet each has its own ID. A lookup by name must match the exact spelling to
   * reach the intended one.
   */
  @RawRes
  public static final int joda_africa_asmara = 2131820553;

  @RawRes
  public static final int joda_africa_asmera = 2131820554;

  @RawRes
  public static final int joda_africa_bamako = 2131820555;

  @RawRes
  public static final int joda_africa_bangui = 2131820556;

  @RawRes
  public static final int joda_africa_banjul = 2131820557;

  @RawRes
  public static final int joda_africa_bissau = 2131820558;

  @RawRes
  public static final int joda_africa_blantyre = 2131820559;

  @RawRes
  public static final int joda_africa_brazzaville = 2131820560;

  @RawRes
  public static final int joda_africa_bujumbura = 2131820561;

  /**
   * Offset 2131820562 - 2131820544 = 18. This is an example of using the offset formula to check
   * that a value still fits the gap-free sequence after an edit.
   */
  @RawRes
  public static final int joda_africa_cairo = 2131820562;

  @RawRes
  public static final int joda_africa_casablanca = 2131820563;

  @RawRes
  public static final int joda_africa_ceuta = 2131820564;

  @RawRes
  public static final int joda_africa_conakry = 2131820565;

  @RawRes
  public static final int joda_africa_dakar = 2131820566;

  @RawRes
  public static final int joda_africa_dar_es_salaam = 2131820567;

  @RawRes
  public static final int joda_africa_djibouti = 2131820568;

  @RawRes
  public static final int joda_africa_douala = 2131820569;

  @RawRes
  public static final int joda_africa_el_aaiun = 2131820570;

  @RawRes
  public static final int joda_africa_freetown = 2131820571;

  @RawRes
  public static final int joda_africa_gaborone = 2131820572;

  @RawRes
  public static final int joda_africa_harare = 2131820573;

  @RawRes
  public static final int joda_africa_johannesburg = 2131820574;

  @RawRes
  public static final int joda_africa_juba = 2131820575;

  @RawRes
  public static final int joda_africa_kampala = 2131820576;

  @RawRes
  public static final int joda_africa_khartoum = 2131820577;

  @RawRes
  public static final int joda_africa_kigali = 2131820578;

  @RawRes
  public static final int joda_africa_kinshasa = 2131820579;

  @RawRes
  public static final int joda_africa_lagos = 2131820580;

  @RawRes
  public static final int joda_africa_libreville = 2131820581;

  @RawRes
  public static final int joda_africa_lome = 2131820582;

  @RawRes
  public static final int joda_africa_luanda = 2131820583;

  @RawRes
  public static final int joda_africa_lubumbashi = 2131820584;

  @RawRes
  public static final int joda_africa_lusaka = 2131820585;

  @RawRes
  public static final int joda_africa_malabo = 2131820586;

  @RawRes
  public static final int joda_africa_maputo = 2131820587;

  @RawRes
  public static final int joda_africa_maseru = 2131820588;

  @RawRes
  public static final int joda_africa_mbabane = 2131820589;

  @RawRes
  public static final int joda_africa_mogadishu = 2131820590;

  @RawRes
  public static final int joda_africa_monrovia = 2131820591;

  @RawRes
  public static final int joda_africa_nairobi = 2131820592;

  @RawRes
  public static final int joda_africa_ndjamena = 2131820593;

  @RawRes
  public static final int joda_africa_niamey = 2131820594;

  @RawRes
  public static final int joda_africa_nouakchott = 2131820595;

  @RawRes
  public static final int joda_africa_ouagadougou = 2131820596;

  @RawRes
  public static final int joda_africa_porto_novo = 2131820597;

  @RawRes
  public static final int joda_africa_sao_tome = 2131820598;

  /**
   * Sits between sao_tome and tripoli because the comparison stops at the first differing
   * character: in "timbuktu" against "tripoli", 'i' < 'r'. IDs therefore follow plain string
   * order, not any grouping by meaning.
   */
  @RawRes
  public static final int joda_africa_timbuktu = 2131820599;

  @RawRes
  public static final int joda_africa_tripoli = 2131820600;

  @RawRes
  public static final int joda_africa_tunis = 2131820601;

  @RawRes
  public static final int joda_africa_windhoek = 2131820602;

  /**
   * First joda_america_ entry at 2131820603. The africa entries run from 2131820549 to 2131820602,
   * which is 54 of them. Comparing "africa" and "america" letter by letter gives 'f' < 'm', so the
   * whole africa run comes first.
   */
  @RawRes
  public static final int joda_america_adak = 2131820603;

  @RawRes
  public static final int joda_america_anchorage = 2131820604;

  @RawRes
  public static final int joda_america_anguilla = 2131820605;

  @RawRes
  public static final int joda_america_antigua = 2131820606;

  @RawRes
  public static final int joda_america_araguaina = 2131820607;

  /**
   * Nested names such as joda_america_argentina_* are not a separate block. "argentina" comes
   * after "araguaina" because "arag" < "arge", and the run ends before "aruba" because 'g' < 'u'.
   * That is why the thirteen argentina entries (2131820608 to 2131820620) sit between those two
   * neighbours.
   */
  @RawRes
  public static final int joda_america_argentina_buenos_aires = 2131820608;

  @RawRes
  public static final int joda_america_argentina_catamarca = 2131820609;

  @RawRes
  public static final int joda_america_argentina_comodrivadavia = 2131820610;

  @RawRes
  public static final int joda_america_argentina_cordoba = 2131820611;

  @RawRes
  public static final int joda_america_argentina_jujuy = 2131820612;

  @RawRes
  public static final int joda_america_argentina_la_rioja = 2131820613;

  @RawRes
  public static final int joda_america_argentina_mendoza = 2131820614;

  @RawRes
  public static final int joda_america_argentina_rio_gallegos = 2131820615;

  @RawRes
  public static final int joda_america_argentina_salta = 2131820616;

  @RawRes
  public static final int joda_america_argentina_san_juan = 2131820617;

  @RawRes
  public static final int joda_america_argentina_san_luis = 2131820618;

  @RawRes
  public static final int joda_america_argentina_tucuman = 2131820619;

  @RawRes
  public static final int joda_america_argentina_ushuaia = 2131820620;

  @RawRes
  public static final int joda_america_aruba = 2131820621;

  @RawRes
  public static final int joda_america_asuncion = 2131820622;

  @RawRes
  public static final int joda_america_atikokan = 2131820623;

  @RawRes
  public static final int joda_america_bahia = 2131820624;

  /**
   * joda_america_bahia_banderas (2131820625) directly follows joda_america_bahia (2131820624).
   * When one name is a prefix of another, the shorter name sorts first, and the same rule places
   * later suffixed names such as sound_buy_character_old.
   */
  @RawRes
  public static final int joda_america_bahia_banderas = 2131820625;

  @RawRes
  public static final int joda_america_barbados = 2131820626;

  @RawRes
  public static final int joda_america_belem = 2131820627;

  @RawRes
  public static final int joda_america_belize = 2131820628;

  @RawRes
  public static final int joda_america_blanc_sablon = 2131820629;

  @RawRes
  public static final int joda_america_boa_vista = 2131820630;

  @RawRes
  public static final int joda_america_bogota = 2131820631;

  @RawRes
  public static final int joda_america_boise = 2131820632;

  @RawRes
  public static final int joda_america_cambridge_bay = 2131820633;

  @RawRes
  public static final int joda_america_campo_grande = 2131820634;

  @RawRes
  public static final int joda_america_cancun = 2131820635;

  @RawRes
  public static final int joda_america_caracas = 2131820636;

  @RawRes
  public static final int joda_america_cayenne = 2131820637;

  @RawRes
  public static final int joda_america_cayman = 2131820638;

  @RawRes
  public static final int joda_america_chicago = 2131820639;

  @RawRes
  public static final int joda_america_chihuahua = 2131820640;

  @RawRes
  public static final int joda_america_coral_harbour = 2131820641;

  @RawRes
  public static final int joda_america_costa_rica = 2131820642;

  @RawRes
  public static final int joda_america_creston = 2131820643;

  @RawRes
  public static final int joda_america_cuiaba = 2131820644;

  @RawRes
  public static final int joda_america_curacao = 2131820645;

  @RawRes
  public static final int joda_america_danmarkshavn = 2131820646;

  @RawRes
  public static final int joda_america_dawson = 2131820647;

  @RawRes
  public static final int joda_america_dawson_creek = 2131820648;

  @RawRes
  public static final int joda_america_denver = 2131820649;

  @RawRes
  public static final int joda_america_detroit = 2131820650;

  @RawRes
  public static final int joda_america_dominica = 2131820651;

  @RawRes
  public static final int joda_america_edmonton = 2131820652;

  @RawRes
  public static final int joda_america_eirunepe = 2131820653;

  @RawRes
  public static final int joda_america_el_salvador = 2131820654;

  @RawRes
  public static final int joda_america_ensenada = 2131820655;

  @RawRes
  public static final int joda_america_fort_nelson = 2131820656;

  @RawRes
  public static final int joda_america_fortaleza = 2131820657;

  @RawRes
  public static final int joda_america_glace_bay = 2131820658;

  @RawRes
  public static final int joda_america_goose_bay = 2131820659;

  @RawRes
  public static final int joda_america_grand_turk = 2131820660;

  @RawRes
  public static final int joda_america_grenada = 2131820661;

  @RawRes
  public static final int joda_america_guadeloupe = 2131820662;

  @RawRes
  public static final int joda_america_guatemala = 2131820663;

  @RawRes
  public static final int joda_america_guayaquil = 2131820664;

  @RawRes
  public static final int joda_america_guyana = 2131820665;

  @RawRes
  public static final int joda_america_halifax = 2131820666;

  @RawRes
  public static final int joda_america_havana = 2131820667;

  @RawRes
  public static final int joda_america_hermosillo = 2131820668;

  /**
   * The eight joda_america_indiana_* names run from 2131820669 to 2131820676 with no other entry
   * between them. They share the prefix "indiana_", and "indiana" sorts after "hermosillo" and
   * before "inuvik" ('d' < 'u' at the third letter).
   */
  @RawRes
  public static final int joda_america_indiana_indianapolis = 2131820669;

  @RawRes
  public static final int joda_america_indiana_knox = 2131820670;

  @RawRes
  public static final int joda_america_indiana_marengo = 2131820671;

  @RawRes
  public static final int joda_america_indiana_petersburg = 2131820672;

  @RawRes
  public static final int joda_america_indiana_tell_city = 2131820673;

  @RawRes
  public static final int joda_america_indiana_vevay = 2131820674;

  @RawRes
  public static final int joda_america_indiana_vincennes = 2131820675;

  @RawRes
  public static final int joda_america_indiana_winamac = 2131820676;

  @RawRes
  public static final int joda_america_inuvik = 2131820677;

  @RawRes
  public static final int joda_america_iqaluit = 2131820678;

  @RawRes
  public static final int joda_america_jamaica = 2131820679;

  @RawRes
  public static final int joda_america_juneau = 2131820680;

  /**
   * joda_america_kentucky_louisville and joda_america_kentucky_monticello take 2131820681 and
   * 2131820682. They sort by the letter after "kentucky_", 'l' < 'm'.
   */
  @RawRes
  public static final int joda_america_kentucky_louisville = 2131820681;

  @RawRes
  public static final int joda_america_kentucky_monticello = 2131820682;

  @RawRes
  public static final int joda_america_kralendijk = 2131820683;

  @RawRes
  public static final int joda_america_la_paz = 2131820684;

  @RawRes
  public static final int joda_america_lima = 2131820685;

  @RawRes
  public static final int joda_america_los_angeles = 2131820686;

  @RawRes
  public static final int joda_america_lower_princes = 2131820687;

  @RawRes
  public static final int joda_america_maceio = 2131820688;

  @RawRes
  public static final int joda_america_managua = 2131820689;

  @RawRes
  public static final int joda_america_manaus = 2131820690;

  @RawRes
  public static final int joda_america_marigot = 2131820691;

  @RawRes
  public static final int joda_america_martinique = 2131820692;

  @RawRes
  public static final int joda_america_matamoros = 2131820693;

  @RawRes
  public static final int joda_america_mazatlan = 2131820694;

  @RawRes
  public static final int joda_america_menominee = 2131820695;

  @RawRes
  public static final int joda_america_merida = 2131820696;

  @RawRes
  public static final int joda_america_metlakatla = 2131820697;

  @RawRes
  public static final int joda_america_mexico_city = 2131820698;

  @RawRes
  public static final int joda_america_miquelon = 2131820699;

  @RawRes
  public static final int joda_america_moncton = 2131820700;

  @RawRes
  public static final int joda_america_monterrey = 2131820701;

  @RawRes
  public static final int joda_america_montevideo = 2131820702;

  @RawRes
  public static final int joda_america_montreal = 2131820703;

  @RawRes
  public static final int joda_america_montserrat = 2131820704;

  @RawRes
  public static final int joda_america_nassau = 2131820705;

  /**
   * Offset 2131820706 - 2131820544 = 162. In the same way, any entry's offset can be checked
   * against the number of fields above it, here 162.
   */
  @RawRes
  public static final int joda_america_new_york = 2131820706;

  @RawRes
  public static final int joda_america_nipigon = 2131820707;

  @RawRes
  public static final int joda_america_nome = 2131820708;

  @RawRes
  public static final int joda_america_noronha = 2131820709;

  /**
   * The three north_dakota entries (2131820710 to 2131820712) order by their last segment:
   * "beulah" < "center" < "new_salem". They sort after "noronha" because at the fourth character
   * of the segment, 'o' < 't'.
   */
  @RawRes
  public static final int joda_america_north_dakota_beulah = 2131820710;

  @RawRes
  public static final int joda_america_north_dakota_center = 2131820711;

  @RawRes
  public static final int joda_america_north_dakota_new_salem = 2131820712;

  @RawRes
  public static final int joda_america_nuuk = 2131820713;

  @RawRes
  public static final int joda_america_ojinaga = 2131820714;

  @RawRes
  public static final int joda_america_panama = 2131820715;

  @RawRes
  public static final int joda_america_pangnirtung = 2131820716;

  @RawRes
  public static final int joda_america_paramaribo = 2131820717;

  @RawRes
  public static final int joda_america_phoenix = 2131820718;

  @RawRes
  public static final int joda_america_port_au_prince = 2131820719;

  @RawRes
  public static final int joda_america_port_of_spain = 2131820720;

  @RawRes
  public static final int joda_america_porto_velho = 2131820721;

  @RawRes
  public static final int joda_america_puerto_rico = 2131820722;

  @RawRes
  public static final int joda_america_punta_arenas = 2131820723;

  @RawRes
  public static final int joda_america_rainy_river = 2131820724;

  @RawRes
  public static final int joda_america_rankin_inlet = 2131820725;

  @RawRes
  public static final int joda_america_recife = 2131820726;

  @RawRes
  public static final int joda_america_regina = 2131820727;

  @RawRes
  public static final int joda_america_resolute = 2131820728;

  @RawRes
  public static final int joda_america_rio_branco = 2131820729;

  @RawRes
  public static final int joda_america_rosario = 2131820730;

  @RawRes
  public static final int joda_america_santarem = 2131820731;

  @RawRes
  public static final int joda_america_santiago = 2131820732;

  @RawRes
  public static final int joda_america_santo_domingo = 2131820733;

  @RawRes
  public static final int joda_america_sao_paulo = 2131820734;

  @RawRes
  public static final int joda_america_scoresbysund = 2131820735;

  @RawRes
  public static final int joda_america_sitka = 2131820736;

  @RawRes
  public static final int joda_america_st_barthelemy = 2131820737;

  @RawRes
  public static final int joda_america_st_johns = 2131820738;

  @RawRes
  public static final int joda_america_st_kitts = 2131820739;

  @RawRes
  public static final int joda_america_st_lucia = 2131820740;

  @RawRes
  public static final int joda_america_st_thomas = 2131820741;

  @RawRes
  public static final int joda_america_st_vincent = 2131820742;

  @RawRes
  public static final int joda_america_swift_current = 2131820743;

  @RawRes
  public static final int joda_america_tegucigalpa = 2131820744;

  @RawRes
  public static final int joda_america_thule = 2131820745;

  @RawRes
  public static final int joda_america_thunder_bay = 2131820746;

  @RawRes
  public static final int joda_america_tijuana = 2131820747;

  @RawRes
  public static final int joda_america_toronto = 2131820748;

  @RawRes
  public static final int joda_america_tortola = 2131820749;

  @RawRes
  public static final int joda_america_vancouver = 2131820750;

  @RawRes
  public static final int joda_america_whitehorse = 2131820751;

  @RawRes
  public static final int joda_america_winnipeg = 2131820752;

  @RawRes
  public static final int joda_america_yakutat = 2131820753;

  /**
   * Last joda_america_ entry at 2131820754. The america run spans 2131820603 to 2131820754, which
   * is 152 entries, and is the largest block in the class.
   */
  @RawRes
  public static final int joda_america_yellowknife = 2131820754;

  /**
   * joda_antarctica_casey at 2131820755 starts the antarctica block. "antarctica" follows
   * "america" because 'm' < 'n' at the second letter.
   */
  @RawRes
  public static final int joda_antarctica_casey = 2131820755;

  @RawRes
  public static final int joda_antarctica_davis = 2131820756;

  @RawRes
  public static final int joda_antarctica_dumontdurville = 2131820757;

  @RawRes
  public static final int joda_antarctica_macquarie = 2131820758;

  @RawRes
  public static final int joda_antarctica_mawson = 2131820759;

  @RawRes
  public static final int joda_antarctica_mcmurdo = 2131820760;

  @RawRes
  public static final int joda_antarctica_palmer = 2131820761;

  @RawRes
  public static final int joda_antarctica_rothera = 2131820762;

  @RawRes
  public static final int joda_antarctica_south_pole = 2131820763;

  @RawRes
  public static final int joda_antarctica_syowa = 2131820764;

  @RawRes
  public static final int joda_antarctica_troll = 2131820765;

  @RawRes
  public static final int joda_antarctica_vostok = 2131820766;

  /**
   * joda_arctic_longyearbyen (2131820767) is the only entry under its segment. It lands between
   * the antarctica and asia blocks because "antarctica" < "arctic" ('n' < 'r') and "arctic" <
   * "asia" ('r' < 's').
   */
  @RawRes
  public static final int joda_arctic_longyearbyen = 2131820767;

  @RawRes
  public static final int joda_asia_aden = 2131820768;

  @RawRes
  public static final int joda_asia_almaty = 2131820769;

  @RawRes
  public static final int joda_asia_amman = 2131820770;

  @RawRes
  public static final int joda_asia_anadyr = 2131820771;

  @RawRes
  public static final int joda_asia_aqtau = 2131820772;

  @RawRes
  public static final int joda_asia_aqtobe = 2131820773;

  @RawRes
  public static final int joda_asia_ashgabat = 2131820774;

  @RawRes
  public static final int joda_asia_atyrau = 2131820775;

  @RawRes
  public static final int joda_asia_baghdad = 2131820776;

  @RawRes
  public static final int joda_asia_bahrain = 2131820777;

  @RawRes
  public static final int joda_asia_baku = 2131820778;

  @RawRes
  public static final int joda_asia_bangkok = 2131820779;

  @RawRes
  public static final int joda_asia_barnaul = 2131820780;

  @RawRes
  public static final int joda_asia_beirut = 2131820781;

  @RawRes
  public static final int joda_asia_bishkek = 2131820782;

  @RawRes
  public static final int joda_asia_brunei = 2131820783;

  @RawRes
  public static final int joda_asia_chita = 2131820784;

  @RawRes
  public static final int joda_asia_choibalsan = 2131820785;

  /**
   * joda_asia_chongqing (2131820786) and joda_asia_chungking (2131820787) are separate constants
   * with separate IDs. Code that picks one by a computed name gets only the one whose spelling it
   * builds.
   */
  @RawRes
  public static final int joda_asia_chongqing = 2131820786;

  @RawRes
  public static final int joda_asia_chungking = 2131820787;

  @RawRes
  public static final int joda_asia_colombo = 2131820788;

  @RawRes
  public static final int joda_asia_damascus = 2131820789;

  @RawRes
  public static final int joda_asia_dhaka = 2131820790;

  @RawRes
  public static final int joda_asia_dili = 2131820791;

  @RawRes
  public static final int joda_asia_dubai = 2131820792;

  @RawRes
  public static final int joda_asia_dushanbe = 2131820793;

  @RawRes
  public static final int joda_asia_famagusta = 2131820794;

  @RawRes
  public static final int joda_asia_gaza = 2131820795;

  @RawRes
  public static final int joda_asia_hanoi = 2131820796;

  @RawRes
  public static final int joda_asia_harbin = 2131820797;

  @RawRes
  public static final int joda_asia_hebron = 2131820798;

  @RawRes
  public static final int joda_asia_ho_chi_minh = 2131820799;

  @RawRes
  public static final int joda_asia_hong_kong = 2131820800;

  @RawRes
  public static final int joda_asia_hovd = 2131820801;

  @RawRes
  public static final int joda_asia_irkutsk = 2131820802;

  /**
   * joda_asia_istanbul holds 2131820803 and joda_europe_istanbul holds 2131820933, 130 apart. The
   * last segment alone does not identify an entry, so the full name is always needed.
   */
  @RawRes
  public static final int joda_asia_istanbul = 2131820803;

  @RawRes
  public static final int joda_asia_jakarta = 2131820804;

  @RawRes
  public static final int joda_asia_jayapura = 2131820805;

  @RawRes
  public static final int joda_asia_jerusalem = 2131820806;

  @RawRes
  public static final int joda_asia_kabul = 2131820807;

  @RawRes
  public static final int joda_asia_kamchatka = 2131820808;

  @RawRes
  public static final int joda_asia_karachi = 2131820809;

  @RawRes
  public static final int joda_asia_kashgar = 2131820810;

  @RawRes
  public static final int joda_asia_kathmandu = 2131820811;

  @RawRes
  public static final int joda_asia_khandyga = 2131820812;

  @RawRes
  public static final int joda_asia_kolkata = 2131820813;

  @RawRes
  public static final int joda_asia_krasnoyarsk = 2131820814;

  @RawRes
  public static final int joda_asia_kuala_lumpur = 2131820815;

  @RawRes
  public static final int joda_asia_kuching = 2131820816;

  @RawRes
  public static final int joda_asia_kuwait = 2131820817;

  @RawRes
  public static final int joda_asia_macau = 2131820818;

  @RawRes
  public static final int joda_asia_magadan = 2131820819;

  @RawRes
  public static final int joda_asia_makassar = 2131820820;

  @RawRes
  public static final int joda_asia_manila = 2131820821;

  @RawRes
  public static final int joda_asia_muscat = 2131820822;

  @RawRes
  public static final int joda_asia_nicosia = 2131820823;

  @RawRes
  public static final int joda_asia_novokuznetsk = 2131820824;

  @RawRes
  public static final int joda_asia_novosibirsk = 2131820825;

  @RawRes
  public static final int joda_asia_omsk = 2131820826;

  @RawRes
  public static final int joda_asia_oral = 2131820827;

  @RawRes
  public static final int joda_asia_phnom_penh = 2131820828;

  @RawRes
  public static final int joda_asia_pontianak = 2131820829;

  @RawRes
  public static final int joda_asia_pyongyang = 2131820830;

  @RawRes
  public static final int joda_asia_qatar = 2131820831;

  @RawRes
  public static final int joda_asia_qostanay = 2131820832;

  @RawRes
  public static final int joda_asia_qyzylorda = 2131820833;

  @RawRes
  public static final int joda_asia_riyadh = 2131820834;

  @RawRes
  public static final int joda_asia_sakhalin = 2131820835;

  @RawRes
  public static final int joda_asia_samarkand = 2131820836;

  @RawRes
  public static final int joda_asia_seoul = 2131820837;

  @RawRes
  public static final int joda_asia_shanghai = 2131820838;

  @RawRes
  public static final int joda_asia_singapore = 2131820839;

  @RawRes
  public static final int joda_asia_srednekolymsk = 2131820840;

  @RawRes
  public static final int joda_asia_taipei = 2131820841;

  @RawRes
  public static final int joda_asia_tashkent = 2131820842;

  @RawRes
  public static final int joda_asia_tbilisi = 2131820843;

  @RawRes
  public static final int joda_asia_tehran = 2131820844;

  @RawRes
  public static final int joda_asia_tel_aviv = 2131820845;

  @RawRes
  public static final int joda_asia_thimphu = 2131820846;

  @RawRes
  public static final int joda_asia_tokyo = 2131820847;

  @RawRes
  public static final int joda_asia_tomsk = 2131820848;

  @RawRes
  public static final int joda_asia_ulaanbaatar = 2131820849;

  @RawRes
  public static final int joda_asia_urumqi = 2131820850;

  @RawRes
  public static final int joda_asia_ust_nera = 2131820851;

  @RawRes
  public static final int joda_asia_vientiane = 2131820852;

  @RawRes
  public static final int joda_asia_vladivostok = 2131820853;

  @RawRes
  public static final int joda_asia_yakutsk = 2131820854;

  @RawRes
  public static final int joda_asia_yangon = 2131820855;

  @RawRes
  public static final int joda_asia_yekaterinburg = 2131820856;

  @RawRes
  public static final int joda_asia_yerevan = 2131820857;

  /**
   * Opens the eleven joda_atlantic_* entries (2131820858 to 2131820868). The australia block that
   * follows has twelve entries, 2131820869 to 2131820880.
   */
  @RawRes
  public static final int joda_atlantic_azores = 2131820858;

  @RawRes
  public static final int joda_atlantic_bermuda = 2131820859;

  @RawRes
  public static final int joda_atlantic_canary = 2131820860;

  @RawRes
  public static final int joda_atlantic_cape_verde = 2131820861;

  @RawRes
  public static final int joda_atlantic_faroe = 2131820862;

  @RawRes
  public static final int joda_atlantic_jan_mayen = 2131820863;

  @RawRes
  public static final int joda_atlantic_madeira = 2131820864;

  @RawRes
  public static final int joda_atlantic_reykjavik = 2131820865;

  @RawRes
  public static final int joda_atlantic_south_georgia = 2131820866;

  @RawRes
  public static final int joda_atlantic_st_helena = 2131820867;

  @RawRes
  public static final int joda_atlantic_stanley = 2131820868;

  @RawRes
  public static final int joda_australia_adelaide = 2131820869;

  @RawRes
  public static final int joda_australia_brisbane = 2131820870;

  @RawRes
  public static final int joda_australia_broken_hill = 2131820871;

  @RawRes
  public static final int joda_australia_currie = 2131820872;

  @RawRes
  public static final int joda_australia_darwin = 2131820873;

  @RawRes
  public static final int joda_australia_eucla = 2131820874;

  @RawRes
  public static final int joda_australia_hobart = 2131820875;

  @RawRes
  public static final int joda_australia_lindeman = 2131820876;

  @RawRes
  public static final int joda_australia_lord_howe = 2131820877;

  @RawRes
  public static final int joda_australia_melbourne = 2131820878;

  @RawRes
  public static final int joda_australia_perth = 2131820879;

  @RawRes
  public static final int joda_australia_sydney = 2131820880;

  /**
   * joda_cet (2131820881) has no region segment, so it sorts on its own letters: after "australia"
   * ('a' < 'c') and before joda_cst6cdt ('e' < 's'). Short names like this are interleaved with
   * the regional blocks rather than gathered at one end.
   */
  @RawRes
  public static final int joda_cet = 2131820881;

  @RawRes
  public static final int joda_cst6cdt = 2131820882;

  @RawRes
  public static final int joda_eet = 2131820883;

  /**
   * joda_est (2131820884) precedes joda_est5edt (2131820885) by the prefix rule. joda_est5edt in
   * turn precedes joda_etc_gmt because 's' < 't' at the second letter.
   */
  @RawRes
  public static final int joda_est = 2131820884;

  @RawRes
  public static final int joda_est5edt = 2131820885;

  /**
   * joda_etc_gmt (2131820886) is a prefix of every joda_etc_gmt_* and joda_etc_gmtplus* name, so
   * it comes first among them.
   */
  @RawRes
  public static final int joda_etc_gmt = 2131820886;

  /**
   * Digits compare as characters, not numbers. joda_etc_gmt_1 is 2131820887, joda_etc_gmt_10 is
   * 2131820888, and joda_etc_gmt_14 at 2131820892 comes before joda_etc_gmt_2. Code that derives a
   * name from a number must build the exact string, since no numeric order can be assumed.
   */
  @RawRes
  public static final int joda_etc_gmt_1 = 2131820887;

  @RawRes
  public static final int joda_etc_gmt_10 = 2131820888;

  @RawRes
  public static final int joda_etc_gmt_11 = 2131820889;

  @RawRes
  public static final int joda_etc_gmt_12 = 2131820890;

  @RawRes
  public static final int joda_etc_gmt_13 = 2131820891;

  @RawRes
  public static final int joda_etc_gmt_14 = 2131820892;

  /**
   * joda_etc_gmt_2 = 2131820893, one after joda_etc_gmt_14 = 2131820892. This follows because "1"
   * < "2" as the first character after "gmt_".
   */
  @RawRes
  public static final int joda_etc_gmt_2 = 2131820893;

  @RawRes
  public static final int joda_etc_gmt_3 = 2131820894;

  @RawRes
  public static final int joda_etc_gmt_4 = 2131820895;

  @RawRes
  public static final int joda_etc_gmt_5 = 2131820896;

  @RawRes
  public static final int joda_etc_gmt_6 = 2131820897;

  @RawRes
  public static final int joda_etc_gmt_7 = 2131820898;

  @RawRes
  public static final int joda_etc_gmt_8 = 2131820899;

  @RawRes
  public static final int joda_etc_gmt_9 = 2131820900;

  /**
   * joda_etc_gmtplus1 (2131820901) follows joda_etc_gmt_9 (2131820900). The underscore character
   * comes before the letter 'p' in character order, so every "gmt_" name sorts ahead of every
   * "gmtplus" name.
   */
  @RawRes
  public static final int joda_etc_gmtplus1 = 2131820901;

  /**
   * joda_etc_gmtplus10 through joda_etc_gmtplus12 (2131820902 to 2131820904) come before
   * joda_etc_gmtplus2 (2131820905). This is the same character-wise digit order as the gmt_
   * entries.
   */
  @RawRes
  public static final int joda_etc_gmtplus10 = 2131820902;

  @RawRes
  public static final int joda_etc_gmtplus11 = 2131820903;

  @RawRes
  public static final int joda_etc_gmtplus12 = 2131820904;

  @RawRes
  public static final int joda_etc_gmtplus2 = 2131820905;

  @RawRes
  public static final int joda_etc_gmtplus3 = 2131820906;

  @RawRes
  public static final int joda_etc_gmtplus4 = 2131820907;

  @RawRes
  public static final int joda_etc_gmtplus5 = 2131820908;

  @RawRes
  public static final int joda_etc_gmtplus6 = 2131820909;

  @RawRes
  public static final int joda_etc_gmtplus7 = 2131820910;

  @RawRes
  public static final int joda_etc_gmtplus8 = 2131820911;

  @RawRes
  public static final int joda_etc_gmtplus9 = 2131820912;

  /**
   * joda_etc_utc (2131820913) closes the etc entries: "gmtplus9" < "utc" because 'g' < 'u'. The
   * europe block starts on the next field.
   */
  @RawRes
  public static final int joda_etc_utc = 2131820913;

  /**
   * The europe block runs from 2131820914 to 2131820976, which is 63 entries. It follows "etc"
   * because 't' < 'u' at the second letter.
   */
  @RawRes
  public static final int joda_europe_amsterdam = 2131820914;

  @RawRes
  public static final int joda_europe_andorra = 2131820915;

  @RawRes
  public static final int joda_europe_astrakhan = 2131820916;

  @RawRes
  public static final int joda_europe_athens = 2131820917;

  @RawRes
  public static final int joda_europe_belfast = 2131820918;

  @RawRes
  public static final int joda_europe_belgrade = 2131820919;

  @RawRes
  public static final int joda_europe_berlin = 2131820920;

  @RawRes
  public static final int joda_europe_bratislava = 2131820921;

  @RawRes
  public static final int joda_europe_brussels = 2131820922;

  @RawRes
  public static final int joda_europe_bucharest = 2131820923;

  @RawRes
  public static final int joda_europe_budapest = 2131820924;

  @RawRes
  public static final int joda_europe_busingen = 2131820925;

  @RawRes
  public static final int joda_europe_chisinau = 2131820926;

  @RawRes
  public static final int joda_europe_copenhagen = 2131820927;

  @RawRes
  public static final int joda_europe_dublin = 2131820928;

  @RawRes
  public static final int joda_europe_gibraltar = 2131820929;

  @RawRes
  public static final int joda_europe_guernsey = 2131820930;

  @RawRes
  public static final int joda_europe_helsinki = 2131820931;

  @RawRes
  public static final int joda_europe_isle_of_man = 2131820932;

  @RawRes
  public static final int joda_europe_istanbul = 2131820933;

  @RawRes
  public static final int joda_europe_jersey = 2131820934;

  @RawRes
  public static final int joda_europe_kaliningrad = 2131820935;

  @RawRes
  public static final int joda_europe_kiev = 2131820936;

  @RawRes
  public static final int joda_europe_kirov = 2131820937;

  @RawRes
  public static final int joda_europe_lisbon = 2131820938;

  @RawRes
  public static final int joda_europe_ljubljana = 2131820939;

  @RawRes
  public static final int joda_europe_london = 2131820940;

  @RawRes
  public static final int joda_europe_luxembourg = 2131820941;

  @RawRes
  public static final int joda_europe_madrid = 2131820942;

  @RawRes
  public static final int joda_europe_malta = 2131820943;

  @RawRes
  public static final int joda_europe_mariehamn = 2131820944;

  @RawRes
  public static final int joda_europe_minsk = 2131820945;

  @RawRes
  public static final int joda_europe_monaco = 2131820946;

  @RawRes
  public static final int joda_europe_moscow = 2131820947;

  @RawRes
  public static final int joda_europe_nicosia = 2131820948;

  @RawRes
  public static final int joda_europe_oslo = 2131820949;

  @RawRes
  public static final int joda_europe_paris = 2131820950;

  @RawRes
  public static final int joda_europe_podgorica = 2131820951;

  @RawRes
  public static final int joda_europe_prague = 2131820952;

  @RawRes
  public static final int joda_europe_riga = 2131820953;

  @RawRes
  public static final int joda_europe_rome = 2131820954;

  @RawRes
  public static final int joda_europe_samara = 2131820955;

  @RawRes
  public static final int joda_europe_san_marino = 2131820956;

  @RawRes
  public static final int joda_europe_sarajevo = 2131820957;

  @RawRes
  public static final int joda_europe_saratov = 2131820958;

  @RawRes
  public static final int joda_europe_simferopol = 2131820959;

  @RawRes
  public static final int joda_europe_skopje = 2131820960;

  @RawRes
  public static final int joda_europe_sofia = 2131820961;

  @RawRes
  public static final int joda_europe_stockholm = 2131820962;

  @RawRes
  public static final int joda_europe_tallinn = 2131820963;

  @RawRes
  public static final int joda_europe_tirane = 2131820964;

  @RawRes
  public static final int joda_europe_tiraspol = 2131820965;

  @RawRes
  public static final int joda_europe_ulyanovsk = 2131820966;

  @RawRes
  public static final int joda_europe_uzhgorod = 2131820967;

  @RawRes
  public static final int joda_europe_vaduz = 2131820968;

  @RawRes
  public static final int joda_europe_vatican = 2131820969;

  @RawRes
  public static final int joda_europe_vienna = 2131820970;

  @RawRes
  public static final int joda_europe_vilnius = 2131820971;

  @RawRes
  public static final int joda_europe_volgograd = 2131820972;

  @RawRes
  public static final int joda_europe_warsaw = 2131820973;

  @RawRes
  public static final int joda_europe_zagreb = 2131820974;

  @RawRes
  public static final int joda_europe_zaporozhye = 2131820975;

  @RawRes
  public static final int joda_europe_zurich = 2131820976;

  /**
   * joda_hst (2131820977) falls between "europe_zurich" and "indian_antananarivo" only because of
   * its first letter, 'h'.
   */
  @RawRes
  public static final int joda_hst = 2131820977;

  @RawRes
  public static final int joda_indian_antananarivo = 2131820978;

  @RawRes
  public static final int joda_indian_chagos = 2131820979;

  @RawRes
  public static final int joda_indian_christmas = 2131820980;

  @RawRes
  public static final int joda_indian_cocos = 2131820981;

  @RawRes
  public static final int joda_indian_comoro = 2131820982;

  @RawRes
  public static final int joda_indian_kerguelen = 2131820983;

  @RawRes
  public static final int joda_indian_mahe = 2131820984;

  @RawRes
  public static final int joda_indian_maldives = 2131820985;

  @RawRes
  public static final int joda_indian_mauritius = 2131820986;

  @RawRes
  public static final int joda_indian_mayotte = 2131820987;

  @RawRes
  public static final int joda_indian_reunion = 2131820988;

  /**
   * joda_keep (2131820989) shares the joda_ prefix and sits in name order between the indian_
   * block and joda_met. Its value is what any code that names it would pass on.
   */
  @RawRes
  public static final int joda_keep = 2131820989;

  @RawRes
  public static final int joda_met = 2131820990;

  @RawRes
  public static final int joda_mst = 2131820991;

  @RawRes
  public static final int joda_mst7mdt = 2131820992;

  /**
   * The pacific block runs from 2131820993 to 2131821031, which is 39 entries. "mst7mdt" sorts
   * before it because 'm' < 'p'.
   */
  @RawRes
  public static final int joda_pacific_apia = 2131820993;

  @RawRes
  public static final int joda_pacific_auckland = 2131820994;

  @RawRes
  public static final int joda_pacific_bougainville = 2131820995;

  @RawRes
  public static final int joda_pacific_chatham = 2131820996;

  @RawRes
  public static final int joda_pacific_chuuk = 2131820997;

  @RawRes
  public static final int joda_pacific_easter = 2131820998;

  @RawRes
  public static final int joda_pacific_efate = 2131820999;

  @RawRes
  public static final int joda_pacific_enderbury = 2131821000;

  @RawRes
  public static final int joda_pacific_fakaofo = 2131821001;

  @RawRes
  public static final int joda_pacific_fiji = 2131821002;

  @RawRes
  public static final int joda_pacific_funafuti = 2131821003;

  @RawRes
  public static final int joda_pacific_galapagos = 2131821004;

  @RawRes
  public static final int joda_pacific_gambier = 2131821005;

  @RawRes
  public static final int joda_pacific_guadalcanal = 2131821006;

  @RawRes
  public static final int joda_pacific_guam = 2131821007;

  @RawRes
  public static final int joda_pacific_honolulu = 2131821008;

  @RawRes
  public static final int joda_pacific_johnston = 2131821009;

  @RawRes
  public static final int joda_pacific_kiritimati = 2131821010;

  @RawRes
  public static final int joda_pacific_kosrae = 2131821011;

  @RawRes
  public static final int joda_pacific_kwajalein = 2131821012;

  @RawRes
  public static final int joda_pacific_majuro = 2131821013;

  @RawRes
  public static final int joda_pacific_marquesas = 2131821014;

  @RawRes
  public static final int joda_pacific_midway = 2131821015;

  @RawRes
  public static final int joda_pacific_nauru = 2131821016;

  @RawRes
  public static final int joda_pacific_niue = 2131821017;

  @RawRes
  public static final int joda_pacific_norfolk = 2131821018;

  @RawRes
  public static final int joda_pacific_noumea = 2131821019;

  @RawRes
  public static final int joda_pacific_pago_pago = 2131821020;

  @RawRes
  public static final int joda_pacific_palau = 2131821021;

  @RawRes
  public static final int joda_pacific_pitcairn = 2131821022;

  @RawRes
  public static final int joda_pacific_pohnpei = 2131821023;

  @RawRes
  public static final int joda_pacific_port_moresby = 2131821024;

  @RawRes
  public static final int joda_pacific_rarotonga = 2131821025;

  @RawRes
  public static final int joda_pacific_saipan = 2131821026;

  @RawRes
  public static final int joda_pacific_tahiti = 2131821027;

  @RawRes
  public static final int joda_pacific_tarawa = 2131821028;

  @RawRes
  public static final int joda_pacific_tongatapu = 2131821029;

  @RawRes
  public static final int joda_pacific_wake = 2131821030;

  @RawRes
  public static final int joda_pacific_wallis = 2131821031;

  /**
   * joda_pst8pdt (2131821032) follows the pacific block because "pacific" < "pst8pdt" ('a' < 's').
   * joda_wet is next, at 2131821033.
   */
  @RawRes
  public static final int joda_pst8pdt = 2131821032;

  @RawRes
  public static final int joda_wet = 2131821033;

  /**
   * Last joda_ entry at offset 2131821034 - 2131820544 = 490. Adding a joda_ name that sorts
   * anywhere before this one would shift this value and every value after it, because the sequence
   * has no gaps.
   */
  @RawRes
  public static final int joda_zoneinfomap = 2131821034;

  /**
   * Opens the lottie_ run at 2131821035. It continues to lottie_today_finish at 2131821063, which
   * makes 29 entries. "lottie" follows "joda" on the first letter, 'j' < 'l'.
   */
  @RawRes
  public static final int lottie_dialog_unlock_theme_bling = 2131821035;

  @RawRes
  public static final int lottie_loading = 2131821036;

  @RawRes
  public static final int lottie_loading_dots = 2131821037;

  /**
   * lottie_main_add_0123 (2131821038) comes before lottie_main_add_10 (2131821039) because '0' <
   * '1' at the first differing character. Its position reflects string order, not any numeric
   * value in the name.
   */
  @RawRes
  public static final int lottie_main_add_0123 = 2131821038;

  /**
   * lottie_main_add_10, _20 and _30 take 2131821039, 2131821040 and 2131821041, one apart in
   * suffix order. Code that chooses among them by building "lottie_main_add_" plus a suffix must
   * use these exact suffix strings.
   */
  @RawRes
  public static final int lottie_main_add_10 = 2131821039;

  @RawRes
  public static final int lottie_main_add_20 = 2131821040;

  @RawRes
  public static final int lottie_main_add_30 = 2131821041;

  /**
   * The four lottie_onboarding_finger_* entries (2131821042 to 2131821045) sort before the three
   * lottie_onboarding_page_* entries (2131821046 to 2131821048) because 'f' < 'p'.
   */
  @RawRes
  public static final int lottie_onboarding_finger_click = 2131821042;

  @RawRes
  public static final int lottie_onboarding_finger_doubleclick = 2131821043;

  @RawRes
  public static final int lottie_onboarding_finger_longpress = 2131821044;

  @RawRes
  public static final int lottie_onboarding_finger_slide = 2131821045;

  @RawRes
  public static final int lottie_onboarding_page_1 = 2131821046;

  @RawRes
  public static final int lottie_onboarding_page_2 = 2131821047;

  @RawRes
  public static final int lottie_onboarding_page_3 = 2131821048;

  @RawRes
  public static final int lottie_premium_card_tag = 2131821049;

  @RawRes
  public static final int lottie_premium_checklist = 2131821050;

  @RawRes
  public static final int lottie_premium_repeat = 2131821051;

  @RawRes
  public static final int lottie_premium_sync = 2131821052;

  @RawRes
  public static final int lottie_premium_theme = 2131821053;

  @RawRes
  public static final int lottie_rainbow = 2131821054;

  @RawRes
  public static final int lottie_reward_title_bling = 2131821055;

  @RawRes
  public static final int lottie_setting_sync = 2131821056;

  /**
   * lottie_tasklist_add_* (2131821057 to 2131821060) uses the same four suffixes as
   * lottie_main_add_* (2131821038 to 2131821041). The two sets are exactly 19 apart, the number of
   * entries that sort between them.
   */
  @RawRes
  public static final int lottie_tasklist_add_0123 = 2131821057;

  @RawRes
  public static final int lottie_tasklist_add_10 = 2131821058;

  @RawRes
  public static final int lottie_tasklist_add_20 = 2131821059;

  @RawRes
  public static final int lottie_tasklist_add_30 = 2131821060;

  /**
   * The spelling "charactar" is part of the resource name. A runtime lookup through
   * Resources.getIdentifier must use it exactly, and a lookup that finds no match returns 0 rather
   * than any of these values.
   */
  @RawRes
  public static final int lottie_theme_charactar_card_flash = 2131821061;

  @RawRes
  public static final int lottie_theme_charactar_card_splash = 2131821062;

  @RawRes
  public static final int lottie_today_finish = 2131821063;

  /**
   * places_keep (2131821064) is the only entry with its prefix. It sits between the lottie_ and
   * sound_ runs because 'l' < 'p' < 's'.
   */
  @RawRes
  public static final int places_keep = 2131821064;

  /**
   * Opens the sound_ run at 2131821065. The three sound_ball_added_* entries take 2131821065 to
   * 2131821067 in suffix order.
   */
  @RawRes
  public static final int sound_ball_added_1 = 2131821065;

  @RawRes
  public static final int sound_ball_added_2 = 2131821066;

  @RawRes
  public static final int sound_ball_added_3 = 2131821067;

  @RawRes
  public static final int sound_bgm = 2131821068;

  @RawRes
  public static final int sound_button_confirm = 2131821069;

  @RawRes
  public static final int sound_button_dismiss = 2131821070;

  @RawRes
  public static final int sound_button_light_operation = 2131821071;

  /**
   * sound_buy_character (2131821072) is a prefix of sound_buy_character_old (2131821073), so by
   * the prefix rule it takes the lower ID.
   */
  @RawRes
  public static final int sound_buy_character = 2131821072;

  @RawRes
  public static final int sound_buy_character_old = 2131821073;

  @RawRes
  public static final int sound_chest_open = 2131821074;

  @RawRes
  public static final int sound_chest_shake_left_2 = 2131821075;

  @RawRes
  public static final int sound_coin = 2131821076;

  @RawRes
  public static final int sound_coin_bag = 2131821077;

  /**
   * sound_create_ball_1 to _3 take 2131821078 to 2131821080, in the same pattern as the ball_added
   * entries. Their offsets from the base are 534 to 536.
   */
  @RawRes
  public static final int sound_create_ball_1 = 2131821078;

  @RawRes
  public static final int sound_create_ball_2 = 2131821079;

  @RawRes
  public static final int sound_create_ball_3 = 2131821080;

  @RawRes
  public static final int sound_full_chest = 2131821081;

  @RawRes
  public static final int sound_list = 2131821082;

  @RawRes
  public static final int sound_new_character = 2131821083;

  @RawRes
  public static final int sound_new_theme = 2131821084;

  @RawRes
  public static final int sound_notification_b = 2131821085;

  @RawRes
  public static final int sound_pop_ball_1 = 2131821086;

  @RawRes
  public static final int sound_rainbow = 2131821087;

  @RawRes
  public static final int sound_stats_task_completed = 2131821088;

  @RawRes
  public static final int sound_tutorial_fall_into_water = 2131821089;

  /**
   * Final entry at 2131821090, offset 546 from the base 2131820544. That gives 547 IDs in all,
   * 2131820544 through 2131821090 inclusive, with no value repeated.
   */
  @RawRes
  public static final int sound_wave = 2131821090;
}
