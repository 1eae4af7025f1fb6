#!/usr/bin/env python3
"""Stand-in for the flower shop's server and its payment gateway -- NOT the real ones.

For development and tests only. It speaks the app's protocol closely enough for every
screen to work: JSON POSTs to /service1k.asmx/<METHOD> answered as {"result": {...}},
the same methods over SOAP 1.2 at /service1k.asmx/, a fake payment gateway under
/gateway/, the shop's /payment/success.aspx and /payment/failure.aspx pages, and solid
colour PNG images under /images/.  All state is kept in memory, loaded from seed.json
beside this file at start (and again on POST /stub/reset).

Usage: python3 shop_server.py <port>     (port 0 picks a free one)
The first line on stdout is the port number the server listens on.

Test controls (not part of the app's protocol):
  POST /stub/reset                        restore the seed state, gateway back to "unpaid"
  POST /stub/payments {"approve": true}   gateway approves payments from now on (false: declines)
  GET  /stub/payments                     current gateway setting
"""

import copy
import datetime as dt
import hashlib
import json
import os
import re
import struct
import sys
import threading
import urllib.parse
import zlib
from decimal import Decimal, InvalidOperation, ROUND_HALF_UP
from html import escape as html_escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.etree import ElementTree as ET
from xml.sax.saxutils import escape as xml_escape

SEED_PATH = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
LOCK = threading.RLock()
S = {}  # the whole mutable state; see reset()

METHOD_LABELS = {"knet": "Debit card", "credit": "Credit card", "bookeey": "Mobile wallet"}


# ---------------------------------------------------------------- state and helpers

def reset():
    with open(SEED_PATH, encoding="utf-8") as f:
        seed = json.load(f)
    S.clear()
    S["seed"] = seed
    S["products"] = {p["PRO_ID"]: p for p in seed["products"]}
    S["users"] = {u["TB_CUSTID"]: dict(u) for u in seed["users"]}
    S["addresses"] = {a["TB_ID"]: dict(a) for a in seed["addresses"]}
    S["orders"] = {}          # TB_ORDERID -> order dict
    S["notifications"] = []   # dicts with TB_ID, user, TB_TITLE, TB_NAME, TB_DATE
    S["devices"] = {}
    S["approve"] = False
    S["next"] = {"user": 1 + max([int(u) for u in S["users"]] or [0]),
                 "address": 1 + max([int(a) for a in S["addresses"]] or [0]),
                 "order": 1001, "line": 1, "notification": 1, "ref": 500001}
    for u in S["users"].values():
        notify(u["TB_CUSTID"], "Welcome", "Welcome to the flower shop, %s!" % u["TB_FNAME"])


def next_id(kind):
    n = S["next"][kind]
    S["next"][kind] = n + 1
    return str(n)


def s(p, key):
    """A body value as a string ('' when missing or null); numbers become their text."""
    v = p.get(key)
    if v is None:
        return ""
    if isinstance(v, bool):
        return "1" if v else "0"
    return str(v).strip()


def ok(msg="Success", **data):
    return dict(status="1", msg=msg, **data)


def fail(msg, **data):
    return dict(status="0", msg=msg, **data)


def money(d):
    return str(Decimal(d).quantize(Decimal("0.001"), rounding=ROUND_HALF_UP))


def label(d):
    return "%s %s" % (money(d), S["seed"]["currency"])


def now_text(with_time=False):
    t = dt.datetime.now()
    return t.strftime("%d/%m/%Y %I:%M %p") if with_time else t.strftime("%d/%m/%Y")


def img(base, name):
    return "%simages/%s.png" % (base, name)


def notify(user_id, title, text):
    S["notifications"].append({"TB_ID": next_id("notification"), "user": user_id,
                               "TB_TITLE": title, "TB_NAME": text, "TB_DATE": now_text(True)})


def find_user_by_email(email):
    email = email.strip().lower()
    for u in S["users"].values():
        if u["TB_EMAIL"].lower() == email:
            return u
    return None


# ---------------------------------------------------------------- catalogue

def sale_price(prod):
    pct = Decimal(prod.get("discount", "0"))
    return Decimal(prod["price"]) * (100 - pct) / 100


def product_json(prod, base):
    return {
        "PRO_ID": prod["PRO_ID"], "CAT_ID": prod["CAT_ID"], "TB_TYPEID": prod["TYPE_ID"],
        "TB_NAME": prod["TB_NAME"], "TB_DESC": prod["TB_DESC"],
        "TB_UNIT_ID": "1", "TB_UNIT_QTY": "1", "TB_UNIT_LABEL": prod["unit"],
        "TB_PRICE": money(prod["price"]), "SALE_PRICE": money(sale_price(prod)),
        "SALE_DISCOUNT": prod.get("discount", "0"), "SALE_DISCOUNT_LABEL": prod.get("discount", "0"),
        "CURRENCY": S["seed"]["currency"], "DIM_DETAIL": prod["DIM_DETAIL"],
        "TB_IMG": img(base, "product-%s" % prod["PRO_ID"]),
    }


def get_splash(p, base):
    return ok(data=[{"TB_ID": x["TB_ID"], "TB_IMG": img(base, x["img"])} for x in S["seed"]["splash"]])


def get_udid(p, base):
    udid = s(p, "UDID")
    if not udid:
        return fail("UDID is required")
    S["devices"][udid] = s(p, "Type")
    return ok("Device registered", UDID=udid)


def get_home(p, base):
    seed = S["seed"]
    banners = [{"TB_ID": b["TB_ID"], "TB_IMG": img(base, b["img"]), "TB_MESSAGE": b["TB_MESSAGE"]}
               for b in seed["banners"]]
    cats = [{"CAT_ID": c["CAT_ID"], "TB_NAME": c["TB_NAME"], "TB_CODE": c["TB_CODE"], "TB_DESC": c["TB_CODE"]}
            for c in seed["occasions"]]
    featured = [product_json(x, base) for x in S["products"].values() if x.get("featured")]
    return ok(data_banner=banners, data_cat=cats, data_featured=featured)


def get_filter(p, base):
    seed = S["seed"]
    return ok(data_price=[{"TB_PRICEID": r["TB_PRICEID"], "TB_DESC": r["TB_DESC"]} for r in seed["price_ranges"]],
              data_type=[{"TB_TYPEID": t["TB_TYPEID"], "TB_NAME": t["TB_NAME"]} for t in seed["types"]])


def get_pro(p, base):
    cat, price_id, type_id, name = s(p, "CATID"), s(p, "FILTER_PRICEID"), s(p, "FILTER_TYPEID"), s(p, "TB_NAME")
    prange = None
    if price_id:
        prange = next((r for r in S["seed"]["price_ranges"] if r["TB_PRICEID"] == price_id), None)
        if prange is None:
            return fail("Unknown price range", data_prod=[])
    if type_id and not any(t["TB_TYPEID"] == type_id for t in S["seed"]["types"]):
        return fail("Unknown product type", data_prod=[])
    out = []
    for prod in S["products"].values():
        price = sale_price(prod)
        if cat and prod["CAT_ID"] != cat:
            continue
        if type_id and prod["TYPE_ID"] != type_id:
            continue
        if prange and (price < Decimal(prange["min"]) or (prange["max"] is not None and price >= Decimal(prange["max"]))):
            continue
        if name and name.lower() not in prod["TB_NAME"].lower():
            continue
        out.append(product_json(prod, base))
    return ok("Success" if out else "No products found", data_prod=out)


def get_pro_detail(p, base):
    prod = S["products"].get(s(p, "PRO_ID"))
    if prod is None:
        return fail("Product not found", data_gallery=[])
    gallery = [{"TB_ID": str(i), "TB_IMG": img(base, "product-%s-%d" % (prod["PRO_ID"], i))}
               for i in range(1, int(prod.get("gallery", 1)) + 1)]
    return ok(data=[product_json(prod, base)], data_gallery=gallery)


def get_delivery_slot(p, base):
    today = dt.date.today()
    start = None
    for fmt in ("%d/%m/%Y", "%Y-%m-%d"):
        try:
            start = dt.datetime.strptime(s(p, "TB_DATE"), fmt).date()
            break
        except ValueError:
            pass
    start = max(start or today, today)
    days = []
    for i in range(int(S["seed"]["delivery_days"])):
        d = start + dt.timedelta(days=i)
        times = [{"TB_ID": str(k + 1), "TB_TIME": t} for k, t in enumerate(S["seed"]["delivery_times"])]
        days.append({"DATE": d.strftime("%d"), "DAY": d.strftime("%a"), "FULL_DATE": d.strftime("%d/%m/%Y"),
                     "SLOT_AVAIABLE": "1" if times else "0", "data_child": times})
    return ok(data=days)


# ---------------------------------------------------------------- users

def user_json(u):
    return {k: u[k] for k in ("TB_CUSTID", "TB_FNAME", "TB_MNAME", "TB_LNAME", "TB_EMAIL",
                              "TB_PHONE", "TB_GENDER", "TB_DOB")}


def get_login(p, base):
    u = find_user_by_email(s(p, "TB_EMAIL"))
    if u is None or u["TB_PASSWORD"] != s(p, "TB_PASSWORD"):
        return fail("Invalid e-mail or password", userid="")
    if s(p, "TB_UDID"):
        S["devices"][s(p, "TB_UDID")] = u["TB_CUSTID"]
    return ok("Logged in successfully", userid=u["TB_CUSTID"], data=[user_json(u)])


def get_signup(p, base):
    email = s(p, "TB_EMAIL")
    for key, what in (("TB_FNAME", "First name"), ("TB_LNAME", "Last name"),
                      ("TB_EMAIL", "E-mail"), ("TB_PASSWORD", "Password")):
        if not s(p, key):
            return fail("%s is required" % what, userid="")
    if not re.match(r"^[^@\s]+@[^@\s]+\.[^@\s]+$", email):
        return fail("Please enter a valid e-mail address", userid="")
    if find_user_by_email(email):
        return fail("An account with this e-mail already exists", userid="")
    uid = next_id("user")
    u = {"TB_CUSTID": uid, "TB_EMAIL": email, "TB_PASSWORD": s(p, "TB_PASSWORD")}
    for key in ("TB_FNAME", "TB_MNAME", "TB_LNAME", "TB_PHONE", "TB_GENDER", "TB_DOB"):
        u[key] = s(p, key)
    S["users"][uid] = u
    notify(uid, "Welcome", "Welcome to the flower shop, %s!" % u["TB_FNAME"])
    return ok("Your account has been created", userid=uid, data=[user_json(u)])


def forgote_pass(p, base):
    u = find_user_by_email(s(p, "TB_EMAIL"))
    if u is None:
        return fail("No account found for this e-mail")
    notify(u["TB_CUSTID"], "Password help", "A password reset was requested for your account.")
    return ok("Password reset instructions have been sent to %s" % u["TB_EMAIL"])


def change_pasword(p, base):
    u = S["users"].get(s(p, "TB_CUSTID"))
    if u is None:
        return fail("Unknown customer")
    if u["TB_PASSWORD"] != s(p, "OLD_PASS"):
        return fail("Old password is incorrect")
    if not s(p, "NEW_PASS"):
        return fail("New password is required")
    if s(p, "NEW_PASS") != s(p, "RETYPE_NEW_PASS"):
        return fail("New password and retyped password do not match")
    u["TB_PASSWORD"] = s(p, "NEW_PASS")
    notify(u["TB_CUSTID"], "Password changed", "Your password was changed.")
    return ok("Password changed successfully")


def get_profile(p, base):
    u = S["users"].get(s(p, "TB_CUSTID"))
    if u is None:
        return fail("Unknown customer", data=[])
    return ok(data=[user_json(u)])


def update_account(p, base):
    u = S["users"].get(s(p, "TB_CUSTID"))
    if u is None:
        return fail("Unknown customer")
    for key, what in (("TB_FNAME", "First name"), ("TB_LNAME", "Last name")):
        if key in p and not s(p, key):
            return fail("%s is required" % what)
    for key in ("TB_FNAME", "TB_MNAME", "TB_LNAME", "TB_PHONE", "TB_GENDER", "TB_DOB"):
        if key in p:
            u[key] = s(p, key)
    return ok("Your profile has been updated", data=[user_json(u)])


def get_notify(p, base):
    uid = s(p, "USERID")
    if uid and uid not in S["users"]:
        return fail("Unknown customer", data=[])
    rows = [{k: n[k] for k in ("TB_ID", "TB_TITLE", "TB_NAME", "TB_DATE")}
            for n in reversed(S["notifications"]) if uid and n["user"] == uid]
    return ok(data=rows)


# ---------------------------------------------------------------- addresses

def area(area_id):
    return next((a for a in S["seed"]["areas"] if a["AREAID"] == area_id), None)


def full_address(a):
    ar = area(a["TB_AREAID"])
    parts = [ar["AREANAME"] if ar else "", "Block " + a["TB_BLOCK"], "Street " + a["TB_STREET"]]
    if a["TB_AVENUE"]:
        parts.append("Avenue " + a["TB_AVENUE"])
    names = {"1": ("House", "", ""), "2": ("Building", "Floor", "Apartment"), "3": ("Hospital", "Wing", "Room")}
    for word, key in zip(names.get(a["TB_TYPE"], ("House", "", "")), ("TB_HOUSE", "TB_OTHER1", "TB_OTHER2")):
        if a[key]:
            parts.append((word + " " + a[key]).strip())
    return ", ".join(x for x in parts if x)


def address_json(a):
    ar = area(a["TB_AREAID"]) or {}
    out = {k: a[k] for k in ("TB_ID", "TB_CUSTID", "TB_TYPE", "TB_AREAID", "TB_BLOCK", "TB_STREET", "TB_AVENUE",
                             "TB_HOUSE", "TB_OTHER1", "TB_OTHER2", "TB_SPECIAL_INST", "TB_CONTACT_MOBILE")}
    out.update(TB_FULL_NAME=a["TB_ADDRESS_NAME"], TB_ADDRESS_NAME=a["TB_ADDRESS_NAME"],
               AREANAME=ar.get("AREANAME", ""), CITYNAME=ar.get("CITYNAME", ""), TB_FULL_ADDRESS=full_address(a))
    return out


def get_area(p, base):
    country = s(p, "COUNTRYID")
    return ok(data=[{k: a[k] for k in ("CITYNAME", "CITYID", "AREANAME", "AREAID")}
                    for a in S["seed"]["areas"] if not country or a["COUNTRYID"] == country])


def get_address(p, base):
    uid = s(p, "TB_CUSTID")
    if uid not in S["users"]:
        return fail("Unknown customer", data=[])
    return ok(data=[address_json(a) for a in S["addresses"].values() if a["TB_CUSTID"] == uid])


def insert_update_address(p, base):
    uid, aid = s(p, "TB_CUSTID"), s(p, "TB_ID")
    if uid not in S["users"]:
        return fail("Unknown customer", data=[])
    if s(p, "TB_TYPE") not in ("1", "2", "3"):
        return fail("Address type must be 1 (house), 2 (apartment) or 3 (hospital)", data=[])
    if area(s(p, "TB_AREAID")) is None:
        return fail("Please choose an area", data=[])
    for key, what in (("TB_ADDRESS_NAME", "Name"), ("TB_BLOCK", "Block"), ("TB_STREET", "Street"),
                      ("TB_HOUSE", "House, building or hospital"), ("TB_CONTACT_MOBILE", "Mobile number")):
        if not s(p, key):
            return fail("%s is required" % what, data=[])
    if aid:
        a = S["addresses"].get(aid)
        if a is None or a["TB_CUSTID"] != uid:
            return fail("Address not found", data=[])
        msg = "Address updated"
    else:
        aid = next_id("address")
        a = S["addresses"][aid] = {"TB_ID": aid, "TB_CUSTID": uid}
        msg = "Address added"
    for key in ("TB_TYPE", "TB_ADDRESS_NAME", "TB_AREAID", "TB_BLOCK", "TB_STREET", "TB_AVENUE", "TB_HOUSE",
                "TB_OTHER1", "TB_OTHER2", "TB_SPECIAL_INST", "TB_CONTACT_MOBILE"):
        a[key] = s(p, key)
    return ok(msg, data=[address_json(a)])


def del_address(p, base):
    a = S["addresses"].get(s(p, "TB_ID"))
    if a is None or a["TB_CUSTID"] != s(p, "TB_CUSTID"):
        return fail("Address not found")
    del S["addresses"][a["TB_ID"]]
    return ok("Address deleted")


# ---------------------------------------------------------------- cart and orders

def resolve_order(p):
    """The cart order a request names: the given order while it is that user's open one, else None."""
    o = S["orders"].get(s(p, "TB_ORDERID"))
    return o if o and o["state"] == "open" and o["user"] == s(p, "TB_CUSTID") else None


def totals(o):
    sub = sum((sale_price(S["products"][l["pro"]]) * l["qty"] for l in o["lines"]), Decimal(0)) if o else Decimal(0)
    delivery = Decimal(S["seed"]["delivery_charge"]) if o and o["lines"] else Decimal(0)
    disc = Decimal(0)
    c = o and o.get("coupon")
    if c:
        disc = sub * Decimal(c["percent"]) / 100 if "percent" in c else Decimal(c["amount"])
        disc = min(disc, sub)
    return sub, delivery, disc, sub + delivery - disc


def summary(o):
    sub, delivery, disc, total = totals(o)
    rows = [{"TYPE": "SubTotal", "TB_NAME": "Sub Total", "TB_PRICE": money(sub), "TB_PRICE_LABEL": label(sub)},
            {"TYPE": "Delivery", "TB_NAME": "Delivery Charges", "TB_PRICE": money(delivery),
             "TB_PRICE_LABEL": label(delivery)}]
    if o and o.get("coupon"):
        rows.append({"TYPE": "Gift", "TB_NAME": "Coupon %s" % o["coupon"]["code"], "TB_PRICE": money(-disc),
                     "TB_PRICE_LABEL": "-" + label(disc)})
    rows.append({"TYPE": "Total", "TB_NAME": "Total", "TB_PRICE": money(total), "TB_PRICE_LABEL": label(total)})
    return rows


def line_json(o, l, base):
    prod = S["products"][l["pro"]]
    price = sale_price(prod)
    pj = product_json(prod, base)
    return {
        "TB_ID": l["id"], "ORDER_DETAIL_ID": l["id"], "PRO_ID": prod["PRO_ID"], "TB_NAME": prod["TB_NAME"],
        "TB_DESC": prod["TB_DESC"], "DIM_DETAIL": prod["DIM_DETAIL"], "TB_CATID": prod["CAT_ID"],
        "TB_CATID_SUB": "", "SOLD_BY": "Flower shop", "VENDOR_ID": "1", "TB_QTY": str(l["qty"]),
        "TB_CUSTID": o["user"], "TB_IMG": pj["TB_IMG"], "TB_UNIT_LABEL": prod["unit"], "TB_UNIT_ID": "1",
        "CURRENCY": S["seed"]["currency"], "SALE_PRICE": money(price), "SALE_PRICE_LABEL": label(price),
        "SALE_PRICE_TOTAL_LABEL": label(price * l["qty"]), "SALE_DISCOUNT": pj["SALE_DISCOUNT"],
        "SALE_DISCOUNT_LABEL": pj["SALE_DISCOUNT_LABEL"], "STOCK_LIMIT_QTY": "100", "STOCK_STATUS_LABEL": "In stock",
        "DELIVERED_BY": "Shop courier", "MSG_NOTE": l["note"], "MSG_GREETINGS": l["greetings"],
        "DELIVERY_DATE": l["date"], "TB_DELIVERY_TIME": l["time"],
        "CAN_WRITE": "0", "WRITE_PRICE": "0.000", "WRITE_MSG": "",
    }


def cart_answer(o, base, msg="Success"):
    disc = totals(o)[2]
    return ok(msg, TB_ORDERID=o["id"] if o else "", TB_ORDER_DATE=o["created"] if o else "",
              discount_price="-" + label(disc) if disc else label(0),
              TOTAL_CART_ITEMS=len(o["lines"]) if o else 0,
              data_cart=[line_json(o, l, base) for l in o["lines"]] if o else [],
              data_summary=summary(o))


def cart(p, base):
    kind, uid = s(p, "TYPE"), s(p, "TB_CUSTID")
    if kind == "1":
        if uid not in S["users"]:
            return fail("Please log in to add items to your cart")
        prod = S["products"].get(s(p, "TB_PROID"))
        if prod is None:
            return fail("Product not found")
        try:
            qty = int(s(p, "TB_QTY") or "1")
        except ValueError:
            return fail("Quantity must be a whole number")
        if not 1 <= qty <= 100:
            return fail("Quantity must be between 1 and 100")
        try:
            day = dt.datetime.strptime(s(p, "DELIVERY_DATE"), "%d/%m/%Y").date()
        except ValueError:
            return fail("Please select a delivery date")
        if day < dt.date.today():
            return fail("The delivery date is in the past")
        if not s(p, "DELIVERY_TIME"):
            return fail("Please select a delivery time")
        o = resolve_order(p)
        if o is None:
            oid = next_id("order")
            o = S["orders"][oid] = {"id": oid, "user": uid, "state": "open", "created": now_text(),
                                    "lines": [], "coupon": None, "payment": None, "address": None}
        date_text = day.strftime("%d/%m/%Y")
        same = next((l for l in o["lines"] if l["pro"] == prod["PRO_ID"] and l["date"] == date_text
                     and l["time"] == s(p, "DELIVERY_TIME")), None)
        if same:
            same["qty"] = min(100, same["qty"] + qty)
        else:
            o["lines"].append({"id": next_id("line"), "pro": prod["PRO_ID"], "qty": qty, "date": date_text,
                               "time": s(p, "DELIVERY_TIME"), "note": s(p, "MSG_NOTE"),
                               "greetings": s(p, "MSG_GREETINGS")})
        return ok("Item added to your cart", TB_ORDERID=o["id"], TOTAL_CART_ITEMS=len(o["lines"]))
    if kind == "2":
        return cart_answer(resolve_order(p), base)
    if kind == "0":
        o = resolve_order(p)
        line = o and next((l for l in o["lines"] if l["id"] == s(p, "TB_DETAIL_ID")), None)
        if not line:
            return fail("This item is not in your cart")
        o["lines"].remove(line)
        return cart_answer(o, base, "Item removed from your cart")
    return fail("Unknown cart operation")


def apply_coupen(p, base):
    o = resolve_order(p)
    if o is None or not o["lines"]:
        return fail("Your cart is empty")
    code = s(p, "COUPEN_CODE").upper()
    c = next((c for c in S["seed"]["coupons"] if c["code"].upper() == code), None)
    if c is None:
        return fail("Invalid coupon code")
    o["coupon"] = c
    return ok("Coupon %s applied: %s" % (c["code"], c["label"]), TB_ORDERID=o["id"],
              discount_price="-" + label(totals(o)[2]))


def get_knet(p, base):
    o = S["orders"].get(s(p, "TB_ORDERID"))
    if o is None:
        return fail("Order not found")
    if o["state"] != "open":
        return fail("This order has already been paid")
    if not o["lines"]:
        return fail("Your cart is empty")
    method = s(p, "TB_PAYMENT_TYPE")
    if method not in METHOD_LABELS:
        return fail("Please select a payment method")
    a = S["addresses"].get(s(p, "TB_ADDRESSID"))
    if a is None or a["TB_CUSTID"] != o["user"]:
        return fail("Please choose a delivery address")
    total = totals(o)[3]
    try:
        if Decimal(s(p, "TB_AMOUNT")).quantize(Decimal("0.001")) != total.quantize(Decimal("0.001")):
            return fail("The amount does not match the order total %s" % label(total))
    except InvalidOperation:
        return fail("The amount is not valid")
    o["address"] = a["TB_ID"]
    urls = {key: "%sgateway/pay?order=%s&method=%s" % (base, o["id"], m)
            for key, m in (("knetUrl", "knet"), ("ccUrl", "credit"), ("bookeeyUrl", "bookeey"))}
    return ok("Redirecting to payment", data=json.dumps(urls))


def settle(o, method):
    sub, delivery, disc, total = totals(o)
    o["state"] = "paid"
    o["payment"] = {"method": method, "ref": next_id("ref"), "paid": now_text(True), "amount": total}
    notify(o["user"], "Order %s paid" % o["id"], "We received %s for order %s. Thank you!" % (label(total), o["id"]))


def get_payment_status(p, base):
    o = S["orders"].get(s(p, "TB_ORDERID"))
    if o is None:
        return fail("Order not found")
    u = S["users"].get(o["user"], {})
    pay = o["payment"]
    rows = [{"LABEL": "Payment Status", "KEY": "Paid" if pay else "Not paid"}]
    if pay:
        rows += [{"LABEL": "Payment Method", "KEY": METHOD_LABELS[pay["method"]]},
                 {"LABEL": "Reference", "KEY": pay["ref"]}, {"LABEL": "Paid On", "KEY": pay["paid"]}]
    rows += [{"LABEL": r["TB_NAME"], "KEY": r["TB_PRICE_LABEL"]} for r in summary(o)]
    email = ("A confirmation has been sent to %s" % u.get("TB_EMAIL", "")) if pay else "Payment has not been received yet"
    return ok(order_label="Order No. %s" % o["id"], email_label=email, data=rows)


def history_row(o):
    a = S["addresses"].get(o["address"] or "")
    sub, delivery, disc, total = totals(o)
    first = o["lines"][0] if o["lines"] else {"date": "", "time": ""}
    return {"TB_ORDERID": o["id"], "TB_STATUS": "3", "TB_STATUS_LABEL": "Paid", "TB_STATUS_COLOR": "#2E7D32",
            "TB_MOBILE": a["TB_CONTACT_MOBILE"] if a else "", "TB_FULL_ADDRESS": full_address(a) if a else "",
            "TB_DELIVERY": ("%s %s" % (first["date"], first["time"])).strip(), "GRAND_TOTAL": label(total),
            "DELIVERY_CHARGES": label(delivery), "TB_DELIVERY_GIFT": label(disc),
            "TB_ADDRESS_PERSON_NAME": a["TB_ADDRESS_NAME"] if a else "", "TB_DATE": o["payment"]["paid"]}


def get_order_history(p, base):
    uid = s(p, "TB_CUSTID")
    if uid not in S["users"]:
        return fail("Unknown customer", data=[])
    orders = [o for o in S["orders"].values() if o["user"] == uid and o["state"] == "paid"]
    return ok(data=[history_row(o) for o in sorted(orders, key=lambda o: -int(o["id"]))])


def get_order_history_detail(p, base):
    o = S["orders"].get(s(p, "TB_ORDERID"))
    if o is None or o["state"] != "paid":
        return fail("Order not found")
    return ok(order=history_row(o), data_cart=[line_json(o, l, base) for l in o["lines"]], data_summary=summary(o))


METHODS = {
    "GET_SPLASH": get_splash, "GET_UDID": get_udid, "GET_HOME": get_home, "GET_PRO": get_pro,
    "GET_FILTER": get_filter, "GET_PRO_DETAIL": get_pro_detail, "GET_DELIVERY_SLOT": get_delivery_slot,
    "CART": cart, "GET_NOTIFY": get_notify, "APPLY_COUPEN": apply_coupen, "GET_LOGIN": get_login,
    "FORGOTE_PASS": forgote_pass, "GET_SIGNUP": get_signup, "CHANGE_PASWORD": change_pasword,
    "GET_PROFILE": get_profile, "GET_ORDER_HISTORY": get_order_history,
    "GET_ORDER_HISTORY_DETAIL": get_order_history_detail, "UPDATE_ACCOUNT": update_account,
    "GET_ADDRESS": get_address, "INSERT_UPDATE_ADDRESS": insert_update_address, "DEL_ADDRESS": del_address,
    "GET_AREA": get_area, "GET_KNET": get_knet, "GET_PAYMENT_STATUS": get_payment_status,
}


def call(method, params, base):
    """Runs one method and returns the response text the app expects."""
    if params is None:
        result = fail("Malformed request body")
    else:
        with LOCK:
            result = METHODS[method](params, base)
    text = json.dumps({"result": result}, ensure_ascii=False)
    if method == "GET_KNET":  # the app URL-decodes this answer before parsing it
        text = urllib.parse.quote(text, safe="")
    return text


# ---------------------------------------------------------------- images and pages

PNG_CACHE = {}


def png(name, size=96):
    if name not in PNG_CACHE:
        r, g, b = hashlib.md5(name.encode()).digest()[:3]
        raw = b"".join(b"\x00" + bytes((r, g, b)) * size for _ in range(size))

        def chunk(tag, data):
            return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF)

        PNG_CACHE[name] = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                           + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))
    return PNG_CACHE[name]


def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' "
            "content='width=device-width, initial-scale=1'><title>%s</title></head><body>"
            "<p><em>Payment stand-in for testing, not a real payment service.</em></p><h1>%s</h1>%s</body></html>"
            % (html_escape(title), html_escape(title), body))


def gateway_page(query, base):
    oid = query.get("order", [""])[0]
    method = query.get("method", ["knet"])[0]
    with LOCK:
        o = S["orders"].get(oid)
        if o is None or method not in METHOD_LABELS:
            return 404, page("Unknown payment", "<p>No payment is waiting for this order.</p>")
        total = totals(o)[3]
        if o["state"] == "open" and S["approve"]:
            settle(o, method)
        pay = o["payment"]
    info = "<p>Order %s &middot; %s &middot; %s</p>" % (html_escape(oid), html_escape(METHOD_LABELS[method]),
                                                        html_escape(label(pay["amount"] if pay else total)))
    if pay:
        link = "%spayment/success.aspx?order=%s&ref=%s" % (base, urllib.parse.quote(oid), pay["ref"])
        return 200, page("Payment approved", info + "<p><a id='continue' href='%s'>Return to the shop</a></p>"
                         % html_escape(link))
    link = "%spayment/failure.aspx?order=%s" % (base, urllib.parse.quote(oid))
    return 200, page("Payment not completed", info + "<p>The payment was not approved (unpaid).</p>"
                     "<p><a id='continue' href='%s'>Return to the shop</a></p>" % html_escape(link))


def result_page(success, query):
    oid = html_escape(query.get("order", [""])[0])
    if success:
        return page("Payment successful", "<p>Thank you. Order %s has been paid.</p>" % oid)
    return page("Payment failed", "<p>Order %s was not paid. You can go back and try again.</p>" % oid)


# ---------------------------------------------------------------- SOAP

SOAP_ENV = "http://www.w3.org/2003/05/soap-envelope"


def soap_fault(code, reason):
    return ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s"><soap:Body><soap:Fault>'
            '<soap:Code><soap:Value>soap:%s</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang="en">%s'
            '</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>' % (SOAP_ENV, code, xml_escape(reason)))


def soap_call(raw, base):
    """Returns (http status, xml text) for a SOAP 1.2 request envelope."""
    try:
        env = ET.fromstring(raw)
        body = next(e for e in env if e.tag.rsplit("}", 1)[-1] == "Body")
        op = next(iter(body))
    except (ET.ParseError, StopIteration):
        return 400, soap_fault("Sender", "Malformed SOAP envelope")
    ns, _, method = op.tag[1:].partition("}") if op.tag.startswith("{") else ("", "", op.tag)
    if method not in METHODS:
        return 500, soap_fault("Sender", "Unknown method %s" % method)
    params = {}
    for child in op:
        key = child.tag.rsplit("}", 1)[-1]
        params[key] = child.text or ""
    for key, value in list(params.items()):  # plain names such as "email" also fill TB_EMAIL
        params.setdefault(key.upper(), value)
        if not key.upper().startswith("TB_"):
            params.setdefault("TB_" + key.upper(), value)
    text = call(method, params, base)
    return 200, ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="%s"><soap:Body>'
                 '<%sResponse xmlns="%s"><%sResult>%s</%sResult></%sResponse></soap:Body></soap:Envelope>'
                 % (SOAP_ENV, method, xml_escape(ns, {'"': "&quot;"}), method, xml_escape(text), method, method))


# ---------------------------------------------------------------- HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "ShopStandIn/1.0"

    def base(self):
        host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]
        return "http://%s/" % host

    def send(self, code, body, ctype, extra=None):
        data = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in (extra or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def send_json(self, code, obj):
        self.send(code, json.dumps(obj), "application/json; charset=utf-8")

    def read_body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        query = urllib.parse.parse_qs(url.query)
        m = re.fullmatch(r"/images/([A-Za-z0-9_.-]+)\.png", url.path)
        if m:
            return self.send(200, png(m.group(1)), "image/png", {"Cache-Control": "max-age=3600"})
        if url.path == "/gateway/pay":
            code, html = gateway_page(query, self.base())
            return self.send(code, html, "text/html; charset=utf-8")
        if url.path in ("/payment/success.aspx", "/payment/failure.aspx"):
            return self.send(200, result_page(url.path.endswith("success.aspx"), query), "text/html; charset=utf-8")
        if url.path == "/stub/payments":
            return self.send_json(200, {"approve": S["approve"]})
        if url.path.startswith("/service1k.asmx"):
            return self.send(405, "Use POST", "text/plain; charset=utf-8", {"Allow": "POST"})
        self.send(404, "Not found", "text/plain; charset=utf-8")

    do_HEAD = do_GET

    def do_POST(self):
        url = urllib.parse.urlsplit(self.path)
        raw = self.read_body()
        path = url.path
        if path == "/stub/reset":
            with LOCK:
                reset()
            return self.send_json(200, {"ok": True})
        if path == "/stub/payments":
            try:
                approve = json.loads(raw.decode("utf-8") or "{}").get("approve")
            except (ValueError, AttributeError):
                approve = None
            if not isinstance(approve, bool):
                return self.send_json(400, {"error": 'body must be {"approve": true|false}'})
            with LOCK:
                S["approve"] = approve
            return self.send_json(200, {"approve": approve})
        if path in ("/payment/success.aspx", "/payment/failure.aspx"):
            query = urllib.parse.parse_qs(url.query)
            return self.send(200, result_page(path.endswith("success.aspx"), query), "text/html; charset=utf-8")
        if path in ("/service1k.asmx", "/service1k.asmx/"):
            code, xml = soap_call(raw, self.base())
            return self.send(code, xml, "application/soap+xml; charset=utf-8")
        m = re.fullmatch(r"/service1k\.asmx/([A-Za-z_]+)/?", path)
        if m and m.group(1) in METHODS:
            try:
                params = json.loads(raw.decode("utf-8")) if raw.strip() else {}
                if not isinstance(params, dict):
                    params = None
            except ValueError:
                params = None
            text = call(m.group(1), params, self.base())
            ctype = "text/plain; charset=utf-8" if m.group(1) == "GET_KNET" else "application/json; charset=utf-8"
            return self.send(200, text, ctype)
        self.send(404, "Not found", "text/plain; charset=utf-8")

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    reset()
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print(server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
